/*
 * Replaces the manager's nearby-stop cache with a query's result, then asks BusActivity to rebuild
 * its list; a failure only toasts and leaves the old cache in place.
 */
package com.syvezo.bus.activity;

import com.syvezo.bus.model.BusStation;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.util.List;

/**
 * Keeps the fresh nearby stops on the manager and shows the list again.
 */
@SuppressWarnings("unchecked")
class NearbyStationCallback implements ResultCallback {
	final BusActivity activity;

	NearbyStationCallback(BusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Object result) {
		activity.busService.getNearbyStations().clear();
		activity.busService.getNearbyStations().addAll((List<BusStation>) result);
		// Favourites are read again as well, so the rebuilt list still starts with them when the
		// user is logged in.
		activity.showStations();
	}

	@Override
	public void onFailure(int statusCode, String message) {
		CommonUtils.showToast(message);
	}
}
