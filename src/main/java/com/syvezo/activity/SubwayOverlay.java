/*
 * Map layer of subway-station markers for MapFragment. loadStations may open a non-cancelable
 * dialog, then calls SubwayApi for stations within the owner's searchRadius. SubwayQueryCallback
 * fills stations, rebuilds the items and closes that dialog. Tapping a marker shows the owner's
 * shared popup with that item's text and the matching station in its tag.
 */
package com.syvezo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.syvezo.subway.SubwayApi;
import com.syvezo.subway.SubwayStation;

import java.util.ArrayList;
import java.util.List;

class SubwayOverlay extends ItemizedOverlay<OverlayItem> {
	final MapFragment owner;
	List<SubwayStation> stations = new ArrayList<SubwayStation>();
	private Activity activity;
	MapView mapView;
	ProgressDialog progressDialog;

	public SubwayOverlay(MapFragment owner, Activity activity, MapView mapView,
			Drawable marker) {
		super(marker, owner.mapView);
		this.owner = owner;
		this.activity = activity;
		this.mapView = mapView;
	}

	public void loadStations(double lng, double lat, boolean showProgress) {
		if (showProgress) {
			progressDialog = ProgressDialog.show(activity, null, "地铁查询中", false,
					false);
		}
		SubwayApi.loadNearbyStations(lng, lat, owner.searchRadius,
				new SubwayQueryCallback(this, showProgress));
	}

	@Override
	public boolean onTap(int i) {
		OverlayItem item = getItem(i);
		owner.popupTitle.setText(item.getTitle());
		owner.popupSnippet.setText(item.getSnippet());
		// Index i matches stations.get(i) only because the callback adds items in the same order
		// as the list.
		owner.popupView.setTag(stations.get(i));
		owner.popupOverlay.showPopup(owner.popupView, item.getPoint(), 5);
		return true;
	}
}
