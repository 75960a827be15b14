/*
 * Starts a new load each time the user pulls the list; LoadCallback later ends the refresh
 * indicator.
 */
package com.syvezo.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final TrafficDynamicActivity activity;

    RefreshListener(TrafficDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadData();
    }

}
