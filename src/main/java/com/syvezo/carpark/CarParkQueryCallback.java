/*
 * Handles the result of a car-park station query. Success closes the progress dialog, hides any
 * open popup, replaces the activity's shared station list with the returned one and redraws the
 * station markers. Failure shows the error message and closes the dialog.
 */
package com.syvezo.carpark;

import android.app.ProgressDialog;

import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.util.List;

class CarParkQueryCallback implements ResultCallback {
    final CarParkMapActivity activity;

    private final ProgressDialog dialog;

    CarParkQueryCallback(CarParkMapActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int statusCode, Object object) {
        dialog.dismiss();
        //清除原来的层
        if (activity.popupOverlay != null) {
            activity.popupOverlay.hidePop();
            activity.mapView.removeView(activity.popupView);
        }
        // The list is cleared before the null check, so a null result leaves the map with no
        // stations rather than stale ones.
        activity.service.getStations().clear();
        if (object != null) {
            activity.service.getStations().addAll((List<CarParkStation>)object);
        }
        activity.stationOverlay.populateStations();
        activity.mapView.refresh();
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        CommonUtils.showToast(errorMessage);
        dialog.dismiss();
    }
}
