/*
 * Passes the parsed name-search response straight to the ResultCallback, always with status 0; on
 * failure only the message is forwarded and the throwable is dropped.
 */
package com.syvezo.carpark;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class NameSearchResponseHandler extends JsonResponseHandler {
	final CarParkService service;
	private final ResultCallback callback;

	NameSearchResponseHandler(CarParkService service, Type type,
			ResultCallback callback) {
		super(type);
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object obj) {
		callback.onSuccess(0, obj);
	}

	@Override
	public void onFailure(Throwable throwable, String message) {
		callback.onFailure(0, message);
	}
}
