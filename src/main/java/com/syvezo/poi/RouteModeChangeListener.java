/*
 * Turns the checked button of the route mode group into a calculation mode and replans the route
 * with it.
 */
package com.syvezo.poi;

import com.syvezo.R;

import android.widget.RadioGroup;

class RouteModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final DrivingRoutePlanActivity activity;

    RouteModeChangeListener(DrivingRoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the three listed fall back to mode 1; min_time gives 2, min_dist gives 4
        // and avoid_trafficjam gives 32.
        int calcMode = 1;
        if (checkedId == R.id.route_plan_min_time) {
            // 最短时间
            calcMode = 2;
        } else if (checkedId == R.id.route_plan_min_dist) {
            calcMode = 4;
        } else if (checkedId == R.id.route_plan_avoid_trafficjam) {
            // 躲避拥堵
            calcMode = 32;
        }
        activity.planRoute(calcMode);
    }
}
