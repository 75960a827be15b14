/*
 * Applies a load result to the activity, and both outcomes stop the pull-to-refresh indicator.
 * Success replaces allItems and reapplies the search filter; failure shows the message as a toast.
 */
package com.syvezo.dynamic;

import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.util.List;

class LoadCallback implements ResultCallback {

    final TrafficDynamicActivity activity;

    LoadCallback(TrafficDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Object result) {
        activity.refreshList.onRefreshComplete();
        List<DynamicInfo> list = (List<DynamicInfo>) result;
        // A null result keeps the previously loaded items on screen.
        if (list != null) {
            activity.allItems.clear();
            activity.allItems.addAll(list);
            activity.filterItems();
        }
    }

    @Override
    public void onFailure(int status, String message) {
        activity.refreshList.onRefreshComplete();
        CommonUtils.showToast(message);
    }

}
