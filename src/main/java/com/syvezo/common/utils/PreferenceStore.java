/*
 * Reads and writes the login fields in the private "user" preferences file; each setter commits at
 * once, so the value is on disk when the call returns. Auto login reads the same flag as logged
 * in.
 */
package com.syvezo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvezo.common.WaybookApp;

/**
 * The saved login: account, password and whether the user stays logged in (auto login at start).
 */
public class PreferenceStore {
    private static final String ACCOUNT = "account";
    private static final String PASSWORD = "password";
    private static final String LOGGED_IN = "logged_in";

    private static PreferenceStore instance;

    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    /**
     * Looks the file up on every call instead of keeping it, using the application instance as
     * context.
     */
    private SharedPreferences preferences() {
        return WaybookApp.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public void setUserName(String userName) {
        preferences().edit().putString(ACCOUNT, userName).commit();
    }

    public String getSavedAccount() {
        // null until an account has been saved.
        return preferences().getString(ACCOUNT, null);
    }

    public void setPassword(String password) {
        preferences().edit().putString(PASSWORD, password).commit();
    }

    public String getSavedPassword() {
        return preferences().getString(PASSWORD, null);
    }

    public void setLoggedIn(boolean loggedIn) {
        preferences().edit().putBoolean(LOGGED_IN, loggedIn).commit();
    }

    public boolean isLoggedIn() {
        // false until setLoggedIn(true) has been called.
        return preferences().getBoolean(LOGGED_IN, false);
    }

    public boolean isAutoLogin() {
        return isLoggedIn();
    }
}
