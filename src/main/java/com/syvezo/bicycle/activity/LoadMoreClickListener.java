/*
 * Forwards any click it receives to BicycleActivity.loadMoreStations, ignoring which view was
 * clicked.
 */
package com.syvezo.bicycle.activity;

import android.view.View;
import android.view.View.OnClickListener;

class LoadMoreClickListener implements OnClickListener {
	final BicycleActivity activity;

	LoadMoreClickListener(BicycleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.loadMoreStations();
	}
}
