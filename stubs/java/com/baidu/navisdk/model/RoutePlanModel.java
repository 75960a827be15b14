// Stand-in for the Baidu navigation SDK's RoutePlanModel: a planned route, here just its two ends.
package com.baidu.navisdk.model;

import android.content.Context;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

public class RoutePlanModel {
    private final RoutePlanNode startNode;
    private final RoutePlanNode endNode;

    public RoutePlanModel(RoutePlanNode startNode, RoutePlanNode endNode) {
        this.startNode = startNode;
        this.endNode = endNode;
    }

    public RoutePlanNode getStartNode() {
        return startNode;
    }

    public RoutePlanNode getEndNode() {
        return endNode;
    }

    /** The start node's name (the flag and context are not needed here). */
    public String getStartName(Context context, boolean flag) {
        return startNode == null ? null : startNode.getName();
    }

    /** The end node's name (the flag and context are not needed here). */
    public String getEndName(Context context, boolean flag) {
        return endNode == null ? null : endNode.getName();
    }
}
