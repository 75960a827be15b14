/*
 * Writes the saved login's outcome to the log under the InitActivity tag: an info line on success,
 * a warning with the failure message otherwise. The status code and result are ignored.
 */
package com.syvezo.activity;

import android.util.Log;

import com.syvezo.common.utils.ResultCallback;

/**
 * Result of the splash screen's saved login: logged only, the start goes on either way.
 */
class InitLoginCallback implements ResultCallback {
    final InitActivity activity;

    InitLoginCallback(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        Log.i("InitActivity", "logged in");
    }

    @Override
    public void onFailure(int statusCode, String message) {
        Log.w("InitActivity", "login failed: " + message);
    }
}
