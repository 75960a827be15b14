/*
 * Finishes a nearby search on CarParkActivity: it closes the dialog, appends the distance-sorted
 * results to the shared list cleared by searchNearby, and redraws the rows.
 */
package com.syvezo.carpark;

import android.app.ProgressDialog;

import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.util.List;

class NearbySearchCallback implements ResultCallback {
	final CarParkActivity activity;
	private final ProgressDialog dialog;

	NearbySearchCallback(CarParkActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int statusCode, Object result) {
		dialog.dismiss();
		// A null result adds nothing, but the adapter is still notified, so the rows show an empty
		// list.
		if (result != null) {
			activity.service.getStations().addAll((List<CarParkStation>) result);
		}
		activity.stationAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int statusCode, String message) {
		CommonUtils.showToast(message);
		dialog.dismiss();
	}
}
