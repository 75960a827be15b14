package com.syvezo.carpark;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

/**
 * Passes the parsed list through unsorted. Both outcomes report code 0.
 */
class NameSearchResponseHandler extends JsonResponseHandler {
	final CarParkService service;
	private final ResultCallback callback;

	NameSearchResponseHandler(CarParkService parkservice, Type type,
			ResultCallback resultcallback) {
		super(type);
		service = parkservice;
		callback = resultcallback;
	}

	@Override
	public void onSuccess(Object obj) {
		callback.onSuccess(0, obj);
	}

	@Override
	public void onFailure(Throwable throwable, String s) {
		callback.onFailure(0, s);
	}
}
