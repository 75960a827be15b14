/*
 * Writes the config load's outcome to the log under the InitActivity tag: an info line on success,
 * a warning with the failure message otherwise. The status code and result are ignored.
 */
package com.syvezo.activity;

import android.util.Log;

import com.syvezo.common.utils.ResultCallback;

/**
 * Result of the splash screen's config load: logged only, the start goes on either way.
 */
class InitConfigCallback implements ResultCallback {
    final InitActivity activity;

    InitConfigCallback(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        Log.i("InitActivity", "config loaded");
    }

    @Override
    public void onFailure(int statusCode, String message) {
        Log.w("InitActivity", "config failed: " + message);
    }
}
