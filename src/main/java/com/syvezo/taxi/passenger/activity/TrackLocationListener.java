/*
 * Copies each non-null location fix into the tracking screen's shared locationData, taking the
 * radius as accuracy and the heading as direction. It then hands that data to the my-location
 * overlay and refreshes the map. Null fixes and POI callbacks are ignored.
 */
package com.syvezo.taxi.passenger.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class TrackLocationListener implements BDLocationListener {
    final TaxiTrackActivity activity;

    public TrackLocationListener(TaxiTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(final BDLocation location) {
        if (location != null) {
            activity.locationData.latitude = location.getLatitude();
            activity.locationData.longitude = location.getLongitude();
            activity.locationData.accuracy = location.getRadius();
            activity.locationData.direction = location.getDerect();
            activity.myLocationOverlay.setData(activity.locationData);
            activity.mapView.refresh();
        }
    }

    @Override
    public void onReceivePoi(final BDLocation location) {

    }
}
