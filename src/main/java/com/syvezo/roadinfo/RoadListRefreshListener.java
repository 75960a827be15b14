/*
 * Repeats the last kind of road query when the list is pulled: a nearby load while nearbyMode is
 * set, otherwise a name search. The search uses the text now in the box, which differs from the
 * last searched name if it was edited within the 400 ms delay.
 */
package com.syvezo.roadinfo;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RoadListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final RoadInfoActivity activity;

    RoadListRefreshListener(RoadInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.nearbyMode) {
            activity.loadNearbyRoads();
        } else {
            activity.searchRoadsByName(activity.searchEditText.getText().toString());
        }
    }
}
