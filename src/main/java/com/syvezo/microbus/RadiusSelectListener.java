/*
 * Applies a radius picked on the list screen's bar by storing it on the activity and rerunning the
 * station query.
 */
package com.syvezo.microbus;

import android.view.View;
import android.widget.AdapterView;

class RadiusSelectListener implements AdapterView.OnItemClickListener {
    final MicroBusActivity activity;

    RadiusSelectListener(final MicroBusActivity activity) {
        this.activity = activity;
    }

    @Override
    synchronized public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // radiusOptions is the array the bar labels were built from, so the positions line up.
        activity.radius = activity.radiusOptions[position];
        activity.queryStations();
    }
}
