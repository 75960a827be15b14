/*
 * Applies a radius picked on the map screen's bar. It stores the chosen option on the activity,
 * redraws the circle and the map, and queries stations again around the current center.
 */
package com.syvezo.microbus;

import android.view.View;
import android.widget.AdapterView;

class RadiusChangeListener implements AdapterView.OnItemClickListener {
    final MicroBusStationMapActivity activity;
    private final int[] radiusOptions;
    RadiusChangeListener(
            final MicroBusStationMapActivity activity,
            int[] options
    ) {
        this.activity = activity;
        this.radiusOptions = options;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same array the bar labels were built from, so each bar position
        // maps to its radius value.
        activity.radius = radiusOptions[position];
        activity.drawRadiusCircle();
        activity.mapView.refresh();

        double lng = activity.center.getLongitudeE6() / 1E6;
        double lat = activity.center.getLatitudeE6() / 1E6;
        activity.queryStations(lng, lat);
    }
}
