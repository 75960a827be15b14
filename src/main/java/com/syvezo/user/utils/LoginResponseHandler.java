/*
 * Unpacks a successful login reply. The user and the password given at login go to the manager's
 * saveSession, and the session id goes to UserRestClient's static setter. Only the user, not the
 * whole response, reaches the callback, and both steps finish before it runs. A failure forwards
 * only the message, with status 0.
 */
package com.syvezo.user.utils;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.rest.UserRestClient;
import com.syvezo.user.rest.protocol.LoginResponse;

import java.lang.reflect.Type;

/**
 * Keeps the session of a successful login and hands on the user.
 */
class LoginResponseHandler extends JsonResponseHandler {
    private final UserManager manager;
    private final String password;
    private final ResultCallback callback;

    LoginResponseHandler(UserManager manager, Type type, String password, ResultCallback callback) {
        super(type);
        this.manager = manager;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        LoginResponse response = (LoginResponse) result;
        manager.saveSession(response.getUser(), password);
        UserRestClient.setSessionId(response.getSessionId());
        callback.onSuccess(0, response.getUser());
    }

    @Override
    public void onFailure(Throwable error, String message) {
        callback.onFailure(0, message);
    }
}
