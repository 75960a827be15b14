package com.syvezo.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.e;
import com.handmark.pulltorefresh.library.l;

/**
 * Set as the list's refresh listener. Each callback reloads everything through loadData.
 */
class RefreshListener implements l<ListView> {

    final TrafficDynamicActivity activity;

    RefreshListener(TrafficDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e<ListView> refreshView) {
        activity.loadData();
    }

}
