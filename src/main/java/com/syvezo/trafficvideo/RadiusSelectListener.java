/*
 * Handles a pick on the radius selector: it stores the matching radius, redraws the circle around
 * the current center and reloads stations for that center.
 */
package com.syvezo.trafficvideo;

import android.view.View;
import android.widget.AdapterView;

class RadiusSelectListener implements AdapterView.OnItemClickListener {

    final TrafficVideoMapActivity activity;

    private final int[] radius;

    RadiusSelectListener(TrafficVideoMapActivity activity, int[] radius) {
        this.activity = activity;
        this.radius = radius;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same array the labels were built from, so label i maps to
        // radius[i].
        activity.radius = radius[position];
        activity.drawRadius();
        activity.mapView.refresh();
        double longitude = activity.center.getLongitudeE6() / 1e6;
        double latitude = activity.center.getLatitudeE6() / 1e6;
        activity.loadNearbyStations(longitude, latitude);
    }

}
