package com.syvezo.bus.service;

import com.syvezo.bus.model.BusStation;
import com.syvezo.common.utils.ResultCallback;

import java.util.List;

/**
 * Refills one of the manager's lists with the reply. A failure keeps what it held.
 */
@SuppressWarnings("unchecked")
class BusDataCallback implements ResultCallback {
	private final List<BusStation> target;

	BusDataCallback(List<BusStation> target) {
		this.target = target;
	}

	@Override
	public void onSuccess(int statusCode, Object result) {
		target.clear();
		target.addAll((List<BusStation>) result);
	}

	@Override
	public void onFailure(int statusCode, String message) {
	}
}
