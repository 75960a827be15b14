/*
 * Finishes a password change. The new password is held from request time and written to the
 * manager's preferences only in onSuccess. A rejected change therefore leaves the stored password
 * as it was. On success, the stored password is already updated when the callback runs. Both paths
 * report status 0.
 */
package com.syvezo.user.utils;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class ChangePasswordResponseHandler extends JsonResponseHandler {
    private final UserManager manager;
    private final String password;
    private final ResultCallback callback;

    ChangePasswordResponseHandler(UserManager manager, Type type, String password, ResultCallback callback) {
        super(type);
        this.manager = manager;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        manager.preferences.setPassword(password);
        callback.onSuccess(0, result);
    }

    @Override
    public void onFailure(Throwable error, String message) {
        callback.onFailure(0, message);
    }
}
