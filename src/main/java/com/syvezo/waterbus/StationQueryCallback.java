/*
 * Handles a station query result: success closes the progress dialog and passes the
 * WaterbusStation to the activity's info window; failure toasts the error and closes the dialog.
 */
package com.syvezo.waterbus;

import android.app.ProgressDialog;

import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

/**
 * 查询码头返回的回调
 *
 */
class StationQueryCallback implements ResultCallback {

    final WaterbusWebActivity activity;

    private final ProgressDialog progressDialog;

    StationQueryCallback(final WaterbusWebActivity activity, final ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(final int statusCode, final Object object) {
        // The dialog is dismissed before the cast, so it still closes if the result is not a
        // WaterbusStation and the cast throws.
        this.progressDialog.dismiss();
        final WaterbusStation station = (WaterbusStation) object;
        this.activity.showStationInfoWindow(station);
    }

    @Override
    public void onFailure(final int statusCode, final String errMsg) {
        CommonUtils.showToast(errMsg);
        this.progressDialog.dismiss();
    }
}
