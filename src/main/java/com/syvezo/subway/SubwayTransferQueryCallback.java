/*
 * Receives transfer routes for SubwayWebActivity and closes its progress dialog on either outcome.
 */
package com.syvezo.subway;

import android.app.ProgressDialog;

import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

class SubwayTransferQueryCallback implements ResultCallback {
    final SubwayWebActivity activity;
    private final ProgressDialog dialog;

    SubwayTransferQueryCallback(SubwayWebActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int statusCode, Object trans) {
        // The dialog closes before ShowTransfer may open the popup; the cast matches the
        // SubwayTransfer[] class that loadTransfers gives the parser.
        dialog.dismiss();
        activity.ShowTransfer((SubwayTransfer[]) trans);
    }

    @Override
    public void onFailure(int statusCode, String message) {
        CommonUtils.showToast(message);
        dialog.dismiss();
    }
}
