/*
 * Completes a nearby-station search. On success it replaces the overlay's station list with the
 * returned list, rebuilds the markers and redraws the map; on failure it shows the message. Both
 * paths dismiss the progress dialog that loadNearbyStations opened.
 */
package com.syvezo.trafficvideo;

import android.app.ProgressDialog;

import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.util.List;

class NearbyStationsCallback implements ResultCallback {

	final TrafficVideoMapActivity activity;

	private final ProgressDialog dialog;

	NearbyStationsCallback(TrafficVideoMapActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int status, Object data) {
		dialog.dismiss();
		// The cast below relies on StationListType; clearing first means an empty result leaves no
		// markers.
		activity.stationOverlay.getStations().clear();
		activity.stationOverlay.getStations().addAll((List<TrafficVideoStation>) data);
		activity.stationOverlay.rebuildOverlay();
		activity.mapView.refresh();
	}

	@Override
	public void onFailure(int status, String message) {
		CommonUtils.showToast(message);
		dialog.dismiss();
	}

}
