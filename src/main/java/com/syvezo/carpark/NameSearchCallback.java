/*
 * Finishes a name search on CarParkActivity: it closes the progress dialog, appends any results to
 * the shared list that searchByName cleared, and redraws the rows.
 */
package com.syvezo.carpark;

import android.app.ProgressDialog;

import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.util.List;

class NameSearchCallback implements ResultCallback {
	final CarParkActivity activity;
	private final ProgressDialog dialog;

	NameSearchCallback(CarParkActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int statusCode, Object result) {
		dialog.dismiss();
		if (result != null) {
			activity.service.getStations().addAll((List<CarParkStation>)result);
		}
		activity.stationAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int statusCode, String message) {
		// On failure the message is shown, and the list stays as searchByName left it, empty.
		CommonUtils.showToast(message);
		dialog.dismiss();
	}
}
