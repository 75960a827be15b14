/*
 * Adapts the JSON HTTP handler to a ResultCallback, forwarding the parsed result on success and
 * the response content on failure, with status 0 in both cases.
 */
package com.syvezo.trafficvideo;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class StationListCallback extends JsonResponseHandler {

	final TrafficVideoApi api;
	private final ResultCallback callback;

	StationListCallback(TrafficVideoApi api, Type type, ResultCallback callback) {
		super(type);
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object result) {
		callback.onSuccess(0, result);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// The Throwable is not passed on; only content reaches the callback.
		callback.onFailure(0, content);
	}

}
