/*
 * Forwards a parsed line result, or a failure message, to a ResultCallback, always with code 0.
 */
package com.syvezo.waterbus;

import java.lang.reflect.Type;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

class LineResponseHandler extends JsonResponseHandler {

	private final ResultCallback callback;

	/**
	 * JsonResponseHandler receives the type as the target for parsing the response.
	 */
	LineResponseHandler(Type type, ResultCallback callback) {
		super(type);
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object result) {
		callback.onSuccess(0, result);
	}

	@Override
	public void onFailure(Throwable exception, String message) {
		callback.onFailure(0, message);
	}

}
