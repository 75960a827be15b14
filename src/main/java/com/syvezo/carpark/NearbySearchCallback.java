package com.syvezo.carpark;

import android.app.ProgressDialog;

import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.util.List;

/**
 * Appends results to the shared list. searchNearby clears the list before querying.
 */
class NearbySearchCallback implements ResultCallback {
	final CarParkActivity activity;
	private final ProgressDialog dialog;

	NearbySearchCallback(CarParkActivity carparkactivity, ProgressDialog progressdialog) {
		activity = carparkactivity;
		dialog = progressdialog;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		// Dismissing on both paths keeps the non-cancellable dialog from staying on screen.
		dialog.dismiss();
		if (obj != null) {
			activity.service.getStations().addAll((List<CarParkStation>) obj);
		}
		activity.stationAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int i, String s) {
		CommonUtils.showToast(s);
		dialog.dismiss();
	}
}
