/*
 * Copies each location fix into the TaxiActivity's shared locationData, passes it to the location
 * overlay and redraws the map; null fixes are skipped. POI location callbacks are ignored.
 */
package com.syvezo.taxi.passenger.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class UserLocationListener implements BDLocationListener {

    final TaxiActivity activity;

    public UserLocationListener(TaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            activity.locationData.latitude = location.getLatitude();
            activity.locationData.longitude = location.getLongitude();
            activity.locationData.accuracy = location.getRadius();
            activity.locationData.direction = location.getDerect();

            // The same object is set again so that the overlay picks up the new values.
            activity.locationOverlay.setData(activity.locationData);
            activity.mapView.refresh();
        }
    }

    @Override
    public void onReceivePoi(BDLocation poiLocation) {

    }

}
