/*
 * Adapts the JSON response handler to a ResultCallback for name searches. Results go to onSuccess
 * and failure messages to onFailure, both with status 0; the Throwable is dropped.
 */
package com.syvezo.roadinfo;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class RoadNameResponseHandler extends JsonResponseHandler {
    private final ResultCallback callback;

    RoadNameResponseHandler(Type type, ResultCallback callback) {
        super(type);
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        callback.onSuccess(0, result);
    }

    @Override
    public void onFailure(Throwable t, String message) {
        callback.onFailure(0, message);
    }
}
