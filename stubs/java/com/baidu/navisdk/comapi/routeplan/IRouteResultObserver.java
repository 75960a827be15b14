// Stand-in for the Baidu navigation SDK's IRouteResultObserver: told how route planning ended.
package com.baidu.navisdk.comapi.routeplan;

public interface IRouteResultObserver {
    void onRoutePlanSuccess();

    void onRoutePlanFail();
}
