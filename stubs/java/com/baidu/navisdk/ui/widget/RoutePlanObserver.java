// Stand-in for the Baidu navigation SDK's RoutePlanObserver: the SDK's own planning-progress UI. The
// stand-in planner shows no progress, so this only keeps its activity.
package com.baidu.navisdk.ui.widget;

import android.app.Activity;

public class RoutePlanObserver {
    private final Activity activity;

    public RoutePlanObserver(Activity activity, Object downloadListener) {
        this.activity = activity;
    }
}
