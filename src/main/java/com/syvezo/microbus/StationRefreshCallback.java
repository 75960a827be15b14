/*
 * Applies the result of a station reload. On success it closes the progress dialog and hides any
 * open popup. It then replaces the repository's station list with the returned list, or leaves it
 * empty when the result is null, and redraws the markers. On failure it shows the message and
 * keeps the old stations on the map.
 */
package com.syvezo.microbus;

import android.app.ProgressDialog;

import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.util.List;

class StationRefreshCallback implements ResultCallback {
    final MicroBusStationMapActivity activity;
    private final ProgressDialog progressDialog;

    StationRefreshCallback(MicroBusStationMapActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(int status, Object obj) {
        progressDialog.dismiss();
        // The popup is hidden first because its tag holds an index into the list that is about to
        // be replaced.
        if (activity.popupOverlay != null) {
            activity.popupOverlay.hidePop();
            activity.mapView.removeView(activity.popupView);
        }
        activity.repository.getStations().clear();
        if (obj != null) {
            activity.repository.getStations().addAll((List<MicroBusStation>) obj);
        }
        activity.stationOverlay.refreshMarkers();
        activity.mapView.refresh();
    }

    @Override
    public void onFailure(int status, String message) {
        CommonUtils.showToast(message);
        progressDialog.dismiss();
    }
}
