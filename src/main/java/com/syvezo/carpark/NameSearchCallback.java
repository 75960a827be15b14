package com.syvezo.carpark;

import android.app.ProgressDialog;

import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.util.List;

/**
 * Appends results to the shared list, which searchByName clears first. The dialog is dismissed on
 * both paths.
 */
class NameSearchCallback implements ResultCallback {
	final CarParkActivity activity;
	private final ProgressDialog dialog;

	NameSearchCallback(CarParkActivity activity, ProgressDialog progressdialog) {
		this.activity = activity;
		dialog = progressdialog;
	}

	@Override
	public void onSuccess(int i, Object obj) {
		dialog.dismiss();
		if (obj != null) {
			activity.service.getStations().addAll((List<CarParkStation>)obj);
		}
		activity.stationAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int i, String s) {
		CommonUtils.showToast(s);
		dialog.dismiss();
	}
}
