/*
 * Adapts the JSON handler for a single station to a ResultCallback, always with status code 0; a
 * failure forwards only its message, not the Throwable.
 */
package com.syvezo.subway;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class SubwayStationCallback extends JsonResponseHandler {
    private final ResultCallback callback;

    SubwayStationCallback(Type type, ResultCallback callback) {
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
