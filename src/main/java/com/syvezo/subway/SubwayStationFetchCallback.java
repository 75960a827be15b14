/*
 * Receives the single-station result for SubwayStationActivity and closes its progress dialog on
 * either outcome.
 */
package com.syvezo.subway;

import android.app.ProgressDialog;

import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

class SubwayStationFetchCallback implements ResultCallback {
    final SubwayStationActivity activity;
    private final ProgressDialog dialog;

    SubwayStationFetchCallback(SubwayStationActivity activity,
                               ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        dialog.dismiss();
        // The cast expects the SubwayStation that loadStations asks the parser for, and the field
        // is set before showStation is called.
        activity.station = (SubwayStation) result;
        activity.showStation();
    }

    @Override
    public void onFailure(int statusCode, String message) {
        // On failure the message is shown as a toast and the station field keeps its old value.
        CommonUtils.showToast(message);
        dialog.dismiss();
    }
}
