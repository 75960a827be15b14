/*
 * Receives location fixes and copies each one into the activity's shared location data, then
 * redraws the location overlay and the map. On the first fix it pans the map to the user, unless
 * the activity already has a center.
 */
package com.syvezo.iccard;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class LocationReceiver implements BDLocationListener {
    final ICCardMapActivity activity;

    public LocationReceiver(final ICCardMapActivity activity) {
        this.activity = activity;
    }

    // This implementation comes from BDLocationListener
    @Override
    public void onReceiveLocation(BDLocation location) {
        // Null fixes are ignored entirely and leave followLocation set, so a later fix can still
        // pan the map.
        if (location != null) {
            activity.locationData.latitude = location.getLatitude();
            activity.locationData.longitude = location.getLongitude();
            activity.locationData.accuracy = location.getRadius();
            activity.locationData.direction = location.getDerect();
            activity.locationOverlay.setData(activity.locationData);
            activity.mapView.refresh();
            // Only the first non-null fix can pan the map, because followLocation is cleared right
            // after it. If a center was already set, the map is never moved.
            if (activity.followLocation && !activity.hasCenter) {
                activity.mapController.animateTo(new GeoPoint(
                        (int) (activity.locationData.latitude * 1E6),
                        (int) (activity.locationData.longitude * 1E6)));
            }
            activity.followLocation = false;
        }
    }

    // This implementation comes from BDLocationListener
    @Override public void onReceivePoi(BDLocation location) {}
}
