/*
 * Handles each page of a station-name search for BicycleActivity: it restores the footer's
 * load-more control, appends the page to the shared list and redraws, then shows or hides the
 * footer according to the page size.
 */
package com.syvezo.bicycle.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.util.List;

/**
 * A page of a name search is appended. A full page (20) means there may be more, so the load-more
 * footer is shown. The dialog is null for load-more pages.
 */
@SuppressWarnings("unchecked")
class KeywordSearchCallback implements ResultCallback {
	final BicycleActivity activity;
	private final ProgressDialog dialog;

	KeywordSearchCallback(BicycleActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int statusCode, Object result) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// Done on both outcomes, so a failed load-more can be tapped again.
		activity.footerLoadMore.setVisibility(View.VISIBLE);
		activity.footerLoadLayout.setVisibility(View.GONE);
		List<BicycleStation> page = (List<BicycleStation>) result;
		activity.stations.addAll(page);
		activity.adapter.notifyDataSetChanged();
		// For example, 20 results show the footer and 7 hide it. A last page of exactly 20 still
		// shows it; the next load then returns fewer and hides it.
		if (page.size() == 20) {
			activity.showFooter();
		} else {
			activity.hideFooter();
		}
	}

	@Override
	public void onFailure(int statusCode, String message) {
		if (dialog != null) {
			dialog.dismiss();
		}
		activity.footerLoadMore.setVisibility(View.VISIBLE);
		activity.footerLoadLayout.setVisibility(View.GONE);
		CommonUtils.showToast(message);
	}
}
