/*
 * Applies a radius picked from a list to the map activity, then redraws the search circle,
 * refreshes the map and reruns the nearby search around the current center.
 */
package com.syvezo.carpark;

import android.view.View;
import android.widget.AdapterView;

class MapRadiusSelectListener implements AdapterView.OnItemClickListener {
    final CarParkMapActivity activity;

    /**
     * Indexed by list position, so it needs one entry per list item.
     */
    private final int[] radiusValues;

    MapRadiusSelectListener(CarParkMapActivity activity, int[] radiusValues) {
        this.activity = activity;
        this.radiusValues = radiusValues;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.radius = radiusValues[position];
        activity.drawSearchCircle();
        activity.mapView.refresh();
        // E6 coordinates are divided by 1E6 to get degrees, for example 31230000 becomes 31.23.
        activity.searchNearby(activity.center.getLongitudeE6() / 1E6,
                activity.center.getLatitudeE6() / 1E6);
    }
}
