/*
 * A pull on the station list starts BicycleActivity.refreshAllBicycleStatus; the indicator stays
 * open until onRefreshComplete is called.
 */
package com.syvezo.bicycle.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StationRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final BicycleActivity activity;

	StationRefreshListener(BicycleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.refreshAllBicycleStatus();
	}
}
