/*
 * Plain user record. Response handlers update the manager's current user through setCellphone and
 * setPortrait, or replace it whole. userName and male have no setters, so the shown code never
 * changes them after the object is built. male reads false when no value was set.
 */
package com.syvezo.user.model;

/**
 * A user as the server sends it (never with the password).
 */
public class UserInfo {
    private String id;
    private String userName;
    private String name;
    private String cellphone;
    private String portrait;
    private boolean male;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public boolean isMale() {
        return male;
    }
}
