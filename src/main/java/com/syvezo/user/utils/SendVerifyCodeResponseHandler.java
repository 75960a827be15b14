/*
 * Relays the verify-code reply to the callback as it came, with status 0, or the failure message.
 * Nothing is stored, and the manager argument is not kept.
 */
package com.syvezo.user.utils;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class SendVerifyCodeResponseHandler extends JsonResponseHandler {
    private final ResultCallback callback;

    SendVerifyCodeResponseHandler(UserManager manager, Type type, ResultCallback callback) {
        super(type);
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        callback.onSuccess(0, result);
    }

    @Override
    public void onFailure(Throwable error, String message) {
        callback.onFailure(0, message);
    }
}
