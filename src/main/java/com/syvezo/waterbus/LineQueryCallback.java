/*
 * Handles the result of a line query: on success it closes the progress dialog and opens
 * WaterbusLineActivity with the result under the "line" extra; on failure it toasts the error text
 * and closes the dialog.
 */
package com.syvezo.waterbus;

import android.app.ProgressDialog;
import android.content.Intent;

import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.io.Serializable;

/**
 * 查询线路返回的回调
 *
 */
class LineQueryCallback implements ResultCallback {

    final WaterbusWebActivity activity;

    private final ProgressDialog progressDialog;

    LineQueryCallback(final WaterbusWebActivity activity, final ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(final int statusCode, final Object object) {
        this.progressDialog.dismiss();
        Intent intent = new Intent(this.activity, WaterbusLineActivity.class);
        // The result must be Serializable or this cast throws; the opened activity finds it under
        // the key "line".
        intent.putExtra("line", (Serializable) object);
        this.activity.startActivity(intent);
    }

    @Override
    public void onFailure(final int statusCode, final String errMsg) {
        // statusCode is ignored. The dialog closes on failure as well.
        CommonUtils.showToast(errMsg);
        this.progressDialog.dismiss();
    }
}
