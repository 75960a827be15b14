/*
 * Login body holding account name, password and client type. All three are set in the constructor,
 * and the class has no accessors.
 */
package com.syvezo.user.rest.protocol;

public class LoginRequest {
    private String userName;
    private String password;
    private String clientType;

    public LoginRequest(String userName, String password, String clientType) {
        this.userName = userName;
        this.password = password;
        this.clientType = clientType;
    }
}
