/*
 * Handles the nearby-taxi query result: when both the car list and the activity's nearbyInfo
 * exist, it updates the nearby info, redraws the taxi markers and refreshes the map.
 */
package com.syvezo.taxi.passenger.activity;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.taxi.passenger.protocol.NearbyTaxi;
import com.syvezo.taxi.passenger.protocol.NearbyTaxiResult;

import java.util.List;

class NearbyTaxiCallback implements ResultCallback {

    final TaxiActivity activity;

    NearbyTaxiCallback(TaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Object data) {
        NearbyTaxiResult taxiCars = (NearbyTaxiResult) data;
        List<NearbyTaxi> taxis = taxiCars.getCars();
        if (taxis != null && activity.nearbyInfo != null) {
            activity.updateNearbyInfo(taxis);
            activity.taxiOverlay.showTaxis(taxis);
            activity.mapView.refresh();
        }
    }

    /**
     * Failures are ignored, so the previous markers and info stay as they were.
     */
    @Override
    public void onFailure(int statusCode, String errorMessage) {

    }

}
