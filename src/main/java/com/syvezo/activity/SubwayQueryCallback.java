/*
 * Turns a subway query answer into markers on SubwayOverlay. It closes the dialog if one was shown
 * and replaces the station list. It then adds one marker per station, titled with its name, with
 * the names of the lines serving it as the snippet. Failures show the error text and close the
 * dialog.
 */
package com.syvezo.activity;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.subway.SubwayLineSimple;
import com.syvezo.subway.SubwayStation;

import java.util.List;

class SubwayQueryCallback implements ResultCallback {
	final SubwayOverlay overlay;

	private final boolean showProgress;

	SubwayQueryCallback(SubwayOverlay overlay, boolean showProgress) {
		super();
		this.overlay = overlay;
		this.showProgress = showProgress;
	}

	@Override
	public void onSuccess(int statusCode, Object result) {
		if (showProgress) {
			overlay.progressDialog.dismiss();
		}
		overlay.stations.clear();
		if (result != null) {
			overlay.stations.addAll((List<SubwayStation>) result);
		}
		// Clearing the old items before adding keeps each item index equal to its station's index,
		// which onTap relies on.
		overlay.removeAll();
		for (SubwayStation station : overlay.stations) {
			GeoPoint point = new GeoPoint((int) (station.getLat() * 1e6),
					(int) (station.getLng() * 1e6));
			// A line name is appended only if the text so far does not already contain it, so a
			// station served twice by one line lists it once.
			String lineText = "线路：";
			for (SubwayLineSimple lineSimple : station.getSubwayList()) {
				if (!lineText.contains(lineSimple.getLineName())) {
					lineText += lineSimple.getLineName() + "  ";
				}
			}
			OverlayItem item = new OverlayItem(point, station.getStationName(),
					lineText);
			overlay.addItem(item);
		}
		// The redraw depends on subwayToggle's tag, which must be a Boolean.
		if ((Boolean) overlay.owner.subwayToggle.getTag()) {
			overlay.mapView.getOverlays().remove(overlay);
			overlay.mapView.getOverlays().add(overlay);
			overlay.mapView.refresh();
		}
	}

	@Override
	public void onFailure(int statusCode, String error) {
		CommonUtils.showToast(error);
		if (showProgress) {
			overlay.progressDialog.dismiss();
		}
	}

}
