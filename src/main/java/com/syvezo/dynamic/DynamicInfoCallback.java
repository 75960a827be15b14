/*
 * Adapts the JSON response handler to ResultCallback, passing on the parsed result or the failure
 * message.
 */
package com.syvezo.dynamic;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class DynamicInfoCallback extends JsonResponseHandler {

    private final ResultCallback callback;

    DynamicInfoCallback(Type type, ResultCallback callback) {
        super(type);
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // Status is 0 on both paths, and the result's type follows the Type passed to super.
        callback.onSuccess(0, result);
    }

    @Override
    public void onFailure(Throwable e, String message) {
        callback.onFailure(0, message);
    }

}
