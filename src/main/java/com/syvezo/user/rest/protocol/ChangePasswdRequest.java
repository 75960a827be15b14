/*
 * Password-change body holding the user id and the new password, both fixed when it is
 * constructed.
 */
package com.syvezo.user.rest.protocol;

public class ChangePasswdRequest {
    private String id;
    private String password;

    public ChangePasswdRequest(String id, String password) {
        this.id = id;
        this.password = password;
    }
}
