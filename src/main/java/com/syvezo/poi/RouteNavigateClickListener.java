/*
 * Starts navigation along the planned route on click, always passing true to startNavigation.
 */
package com.syvezo.poi;

import android.view.View;

class RouteNavigateClickListener implements View.OnClickListener {
    final DrivingRoutePlanActivity activity;

    RouteNavigateClickListener(DrivingRoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startNavigation(true);
    }
}
