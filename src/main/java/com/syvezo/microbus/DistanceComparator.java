/*
 * Orders micro-bus stations by their distance in meters from a fixed latitude and longitude, so
 * that sorting puts the nearest station first.
 */
package com.syvezo.microbus;

import com.syvezo.common.utils.CommonUtils;

import java.util.Comparator;

class DistanceComparator implements Comparator {
    final StationListCallback callback;
    private final double lat;
    private final double lng;

    DistanceComparator(
            final StationListCallback callback,
            double lat, double lng) {
        this.callback = callback;
        this.lat = lat;
        this.lng = lng;
    }

    public int compareDistance(MicroBusStation a, MicroBusStation b) {
        float distanceA = CommonUtils.distanceMeters(a.getLatBaidu(), a.getLngBaidu(), lat, lng);
        float distanceB = CommonUtils.distanceMeters(b.getLatBaidu(), b.getLngBaidu(), lat, lng);
        // Equal distances return 0, so a stable sort such as Collections.sort keeps tied stations
        // in their original order.
        return (distanceA < distanceB) ? -1 : (distanceA > distanceB) ? 1 : 0;
    }

    @Override
    public int compare(Object object1, Object object2) {
        // This is a raw Comparator: any element that is not a MicroBusStation fails here with
        // ClassCastException.
        return compareDistance((MicroBusStation)object1, (MicroBusStation)object2);
    }
}
