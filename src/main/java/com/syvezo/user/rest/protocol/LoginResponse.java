/*
 * Login reply. LoginResponseHandler passes the user to saveSession and the session id to
 * UserRestClient.
 */
package com.syvezo.user.rest.protocol;

import com.syvezo.user.model.UserInfo;

public class LoginResponse {
    private UserInfo user;
    private String sessionId;

    public UserInfo getUser() {
        return user;
    }

    public String getSessionId() {
        return sessionId;
    }
}
