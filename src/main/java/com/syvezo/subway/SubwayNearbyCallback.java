package com.syvezo.subway;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

/**
 * Passes JSON results to a ResultCallback, always with code 0. The Throwable is dropped and only
 * the message is forwarded.
 */
class SubwayNearbyCallback extends JsonResponseHandler {
    private final ResultCallback callback;

    SubwayNearbyCallback(Type type, ResultCallback callback) {
        super(type);
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        callback.onSuccess(0, object);
    }

    @Override
    public void onFailure(Throwable t, String s) {
        callback.onFailure(0, s);
    }
}
