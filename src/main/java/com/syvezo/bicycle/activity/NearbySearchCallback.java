/*
 * Ends a nearby search: it dismisses the dialog, appends the stations to the activity's list,
 * redraws and stamps the refresh time, while a failure only toasts. Because it appends, the list
 * must be cleared before the search, and unlike the keyword callback the dialog must not be null.
 */
package com.syvezo.bicycle.activity;

import android.app.ProgressDialog;

import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.util.List;

@SuppressWarnings("unchecked")
class NearbySearchCallback implements ResultCallback {
	final BicycleActivity activity;
	private final ProgressDialog dialog;

	NearbySearchCallback(BicycleActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int statusCode, Object result) {
		dialog.dismiss();
		activity.stations.addAll((List<BicycleStation>) result);
		activity.adapter.notifyDataSetChanged();
		activity.updateRefreshTime();
	}

	@Override
	public void onFailure(int statusCode, String message) {
		dialog.dismiss();
		CommonUtils.showToast(message);
	}
}
