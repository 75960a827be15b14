/*
 * Route-plan callback that, on success, copies the planner's current route model into the planning
 * activity's field; a failure leaves that field as it was.
 */
package com.syvezo.poi;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.IRouteResultObserver;

/**
 * Keeps the planned route on the planning screen so navigation can start from it.
 */
class RouteResultObserver implements IRouteResultObserver {
    final DrivingRoutePlanActivity activity;

    RouteResultObserver(DrivingRoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoutePlanSuccess() {
        activity.routePlanModel = BNRoutePlaner.getInstance().getRoutePlanModel();
    }

    @Override
    public void onRoutePlanFail() {
    }
}
