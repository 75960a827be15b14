package com.syvezo.roadinfo;

import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.util.List;

/**
 * Applies a road-name search response to RoadInfoActivity, and both outcomes stop the
 * pull-to-refresh spinner. A non-null list replaces roadConditions in place and notifies the
 * adapter. A null result keeps the current rows, and a failure keeps them and shows its message as
 * a toast.
 */
class RoadNameCallback implements ResultCallback {
    final RoadInfoActivity activity;

    RoadNameCallback(RoadInfoActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int statusCode, Object data) {
        activity.listView.onRefreshComplete();
        List<RoadCondition> conditions = (List<RoadCondition>) data;
        if (conditions != null) {
            activity.roadConditions.clear();
            activity.roadConditions.addAll(conditions);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int statusCode, String message) {
        activity.listView.onRefreshComplete();
        CommonUtils.showToast(message);
    }
}
