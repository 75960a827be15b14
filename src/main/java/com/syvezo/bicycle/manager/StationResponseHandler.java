/*
 * Passes parsed station lists or failure messages straight to a ResultCallback with status 0 and
 * drops the Throwable; unlike the favourite handler it does not check the callback, so it must not
 * be null.
 */
package com.syvezo.bicycle.manager;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

public class StationResponseHandler extends JsonResponseHandler {
	private final ResultCallback callback;

	public StationResponseHandler(Type type, ResultCallback callback) {
		super(type);
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object obj) {
		callback.onSuccess(0, obj);
	}

	@Override
	public void onFailure(Throwable t, String message) {
		callback.onFailure(0, message);
	}
}
