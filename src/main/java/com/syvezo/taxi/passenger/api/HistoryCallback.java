/*
 * Adapts the history HTTP reply to a ResultCallback, passing code 0 with either the parsed list or
 * the failure body.
 */
package com.syvezo.taxi.passenger.api;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class HistoryCallback extends JsonResponseHandler {
	private final ResultCallback callback;

	HistoryCallback(Type type, ResultCallback callback) {
		super(type);
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object result) {
		callback.onSuccess(0, result);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		callback.onFailure(0, content);
	}
}
