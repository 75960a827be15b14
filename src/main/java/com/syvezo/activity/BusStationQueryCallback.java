/*
 * Turns a bus-station query result into map markers on the owning BusOverlay. On success it
 * refills the overlay's station list and closes the dialog the overlay opened, if it opened one.
 * It then rebuilds one marker per station and redraws the map only while the bus toggle is on. On
 * failure it shows the error text and closes the dialog.
 */
package com.syvezo.activity;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.util.List;

class BusStationQueryCallback implements ResultCallback {
	final BusOverlay overlay;
	private final boolean showProgress;

	BusStationQueryCallback(BusOverlay overlay, boolean showProgress) {
		super();
		this.overlay = overlay;
		this.showProgress = showProgress;
	}

	@Override
	public void onSuccess(int statusCode, Object result) {
		overlay.stations.clear();
		if (result != null) {
			overlay.addStations((List<BusStation>) result);
		}
		if (showProgress) {
			overlay.progressDialog.dismiss();
		}
		overlay.removeAll();
		for (BusStation bus : overlay.stations) {
			GeoPoint point = new GeoPoint((int) (bus.getLat() * 1e6),
					(int) (bus.getLng() * 1e6));
			// Each line name is added once: a name is appended only if the text built so far does
			// not already contain it, which also skips a name matching part of an earlier one.
			String lineText = "线路：";
			for (BusLine busLine : bus.getBusLineList()) {
				if (!lineText.contains(busLine.getLineName())) {
					lineText += busLine.getLineName() + "  ";
				}
			}
			OverlayItem item = new OverlayItem(point, bus.getStationName(),
					lineText);
			overlay.addItem(item);
		}
		// Removing before adding leaves the overlay in the map's overlay list exactly once, at the
		// end, before the refresh redraws it.
		if ((Boolean) overlay.owner.busToggle.getTag()) {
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
