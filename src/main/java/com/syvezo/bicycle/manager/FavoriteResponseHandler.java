/*
 * Adapts the JSON handler for favourite requests: on success it stores the parsed list on the
 * manager and reports it onward, and on failure it passes on only the message.
 */
package com.syvezo.bicycle.manager;

import com.syvezo.bicycle.model.BicycleFavorite;
import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Every favourite reply is the user's whole list after the call: it replaces the manager's list
 * and the listener is told before the callback.
 */
@SuppressWarnings("unchecked")
class FavoriteResponseHandler extends JsonResponseHandler {
	private final BicycleManager manager;
	private final ResultCallback callback;

	FavoriteResponseHandler(BicycleManager manager, Type type, ResultCallback callback) {
		super(type);
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object obj) {
		// Replaced for add and remove as well, since every reply carries the whole list.
		manager.favoriteList = (List<BicycleFavorite>) obj;
		// The listener runs first, so screens redraw from the new list before the request's
		// callback runs.
		if (manager.listener != null) {
			manager.listener.onDataChanged();
		}
		if (callback != null) {
			// Status is always 0; no HTTP status code is passed on.
			callback.onSuccess(0, obj);
		}
	}

	@Override
	public void onFailure(Throwable t, String message) {
		// The Throwable is dropped, and the manager's list stays as it was.
		if (callback != null) {
			callback.onFailure(0, message);
		}
	}
}
