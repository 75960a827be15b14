/*
 * Registration body. The constructor takes no cellphone, so that field stays null unless
 * setCellphone is called before the body is sent.
 */
package com.syvezo.user.rest.protocol;

public class RegistRequest {
    private String userName;
    private String password;
    private String clientType;
    private String cellphone;

    public RegistRequest(String userName, String password, String clientType) {
        this.userName = userName;
        this.password = password;
        this.clientType = clientType;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }
}
