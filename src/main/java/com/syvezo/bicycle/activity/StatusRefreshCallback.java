/*
 * Applies fresh status records to BicycleActivity's station list by station number, then redraws,
 * updates the refresh time and ends the pull-to-refresh; a failure toasts and ends it too.
 */
package com.syvezo.bicycle.activity;

import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.util.List;

/**
 * Each fresh record takes the place of the listed station with the same number. The refresh
 * indicator is closed on every outcome.
 */
@SuppressWarnings("unchecked")
class StatusRefreshCallback implements ResultCallback {
	final BicycleActivity activity;

	StatusRefreshCallback(BicycleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Object result) {
		// Records whose number is not listed are dropped. The scan compares every fresh record
		// with every listed one: 10 by 50 makes 500 comparisons.
		for (BicycleStation fresh : (List<BicycleStation>) result) {
			for (int i = 0; i < activity.stations.size(); i++) {
				if (activity.stations.get(i).getStationNumber().equals(fresh.getStationNumber())) {
					// The whole object is swapped, so no field of the old record survives, and
					// every entry with that number is replaced because the loop does not stop at
					// the first match.
					activity.stations.set(i, fresh);
				}
			}
		}
		activity.adapter.notifyDataSetChanged();
		activity.updateRefreshTime();
		activity.refreshListView.onRefreshComplete();
	}

	@Override
	public void onFailure(int statusCode, String message) {
		CommonUtils.showToast(message);
		activity.refreshListView.onRefreshComplete();
	}
}
