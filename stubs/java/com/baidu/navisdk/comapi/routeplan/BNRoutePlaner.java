// Stand-in for the Baidu navigation SDK's BNRoutePlaner (a navigation engine's planner). Planning
// succeeds whenever at least two nodes are given: the plan is a RoutePlanModel of the first and last
// node, and onRoutePlanSuccess is posted to the main thread for the route result observer set at that
// time (none set: nobody is told).
package com.baidu.navisdk.comapi.routeplan;

import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;

import java.util.ArrayList;

public class BNRoutePlaner {
    private static final BNRoutePlaner INSTANCE = new BNRoutePlaner();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RoutePlanObserver observer;
    private IRouteResultObserver resultObserver;
    private int calcMode;
    private RoutePlanModel model;

    public static BNRoutePlaner getInstance() {
        return INSTANCE;
    }

    public void setObserver(RoutePlanObserver observer) {
        this.observer = observer;
    }

    public void setCalcMode(int calcMode) {
        this.calcMode = calcMode;
    }

    public int getCalcMode() {
        return calcMode;
    }

    public void setRouteResultObserver(IRouteResultObserver resultObserver) {
        this.resultObserver = resultObserver;
    }

    /** Plans between the first and last node; false (nothing planned) with fewer than two nodes. */
    public boolean setPointsToCalcRoute(ArrayList<RoutePlanNode> nodes, int netMode) {
        if (nodes == null || nodes.size() < 2) {
            return false;
        }
        model = new RoutePlanModel(nodes.get(0), nodes.get(nodes.size() - 1));
        mainHandler.post(() -> {
            IRouteResultObserver target = resultObserver;
            if (target != null) {
                target.onRoutePlanSuccess();
            }
        });
        return true;
    }

    /** The last plan, or null before any. */
    public RoutePlanModel getRoutePlanModel() {
        return model;
    }
}
