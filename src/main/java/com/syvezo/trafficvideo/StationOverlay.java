/*
 * Shows one marker per traffic camera station and opens that station's picture screen when its
 * marker is tapped. NearbyStationsCallback fills the list through getStations and then calls
 * rebuildOverlay, which turns each station into an item in list order. Item index i and
 * stations.get(i) must stay aligned, because onTap(int) relies on it. getCenter gives the midpoint
 * of the items' bounding box.
 */
package com.syvezo.trafficvideo;

import com.syvezo.R;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

class StationOverlay extends ItemizedOverlay<OverlayItem> {
	final TrafficVideoMapActivity activity;

	/**
	 * Returned live by getStations and changed by callers; the items do not change until
	 * rebuildOverlay runs.
	 */
	private List<TrafficVideoStation> stations = new ArrayList<TrafficVideoStation>();

	public StationOverlay(TrafficVideoMapActivity activity, Drawable defaultMarker) {
		super(defaultMarker, activity.mapView);
		this.activity = activity;
	}

	final List<TrafficVideoStation> getStations() {
		return stations;
	}

	public void rebuildOverlay() {
		this.removeAll();
		for (TrafficVideoStation station : stations) {
			// Station coordinates are converted to the map's system; index 0 is used as latitude
			// and index 1 as longitude.
			double[] location = CoordinateConverter.toBaidu(station.getLat(), station.getLng());
			GeoPoint p = new GeoPoint((int) (location[0] * 1e6), (int) (location[1] * 1e6));
			OverlayItem overlayltem = new OverlayItem(p, station.getName(), station.getType());
			Drawable marker = activity.getResources().getDrawable(R.drawable.cctv_marker);
			overlayltem.setMarker(marker);
			this.addItem(overlayltem);
		}
	}

	@Override
	public GeoPoint getCenter() {
		int minLat = 0, maxLat = 0;
		int minLon = 0, maxLon = 0;
		// With zero or one item the base implementation decides the center.
		if (this.size() > 1) {
			for (int i = 0; i < this.size(); i++) {
				GeoPoint point = this.getItem(i).getPoint();
				if (i == 0) {
					maxLat = minLat = point.getLatitudeE6();
					maxLon = minLon = point.getLongitudeE6();
				} else {
					if (point.getLatitudeE6() > maxLat) {
						maxLat = point.getLatitudeE6();
					}
					if (point.getLatitudeE6() < minLat) {
						minLat = point.getLatitudeE6();
					}
					if (point.getLongitudeE6() > maxLon) {
						maxLon = point.getLongitudeE6();
					}
					if (point.getLongitudeE6() < minLon) {
						minLon = point.getLongitudeE6();
					}
				}
			}
			// Integer midpoint of the box: latitudes 30000000 and 31000000 give 30500000.
			return new GeoPoint((minLat + maxLat) / 2, (minLon + maxLon) / 2);
		}
		return super.getCenter();
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
		// Taps away from a marker are not consumed.
		return false;
	}

	@Override
	public boolean onTap(int i) {
		TrafficVideoStation station = stations.get(i);
		Intent intent = new Intent(activity, TrafficVideoPictureActivity.class);
		intent.putExtra("title", station.getName());
		intent.putExtra("url", activity.videoApi.getPictureUrl(station.getIndex()));
		activity.startActivity(intent);
		return true;
	}
}
