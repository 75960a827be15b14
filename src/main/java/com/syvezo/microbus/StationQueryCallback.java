/*
 * Receives nearby-station results for the list screen. On success it closes the progress dialog,
 * appends the stations to the shared repository list and redraws the adapter. On failure it shows
 * the error text as a toast.
 */
package com.syvezo.microbus;

import android.app.ProgressDialog;

import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.util.List;

class StationQueryCallback implements ResultCallback {
    final MicroBusActivity activity;
    private final ProgressDialog dialog;

    StationQueryCallback(final MicroBusActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int statusCode, Object response) {
        dialog.dismiss();

        List<MicroBusStation> stations = (List<MicroBusStation>) response;
        if (stations != null) {
            // Appends rather than replaces, relying on queryStations having emptied the list
            // before the request. A null result leaves the list empty but still refreshes the
            // adapter.
            activity.repository.getStations().addAll(stations);
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int statusCode, String error) {
        CommonUtils.showToast(error);
        dialog.dismiss();
    }

}
