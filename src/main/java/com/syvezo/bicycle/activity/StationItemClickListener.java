/*
 * Stores the tapped station as the manager's selection, then opens BicycleDetailActivity, which
 * reads that selection back.
 */
package com.syvezo.bicycle.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped station's details. Positions count the list's headers, so they are taken off.
 */
class StationItemClickListener implements AdapterView.OnItemClickListener {
	final BicycleActivity activity;

	StationItemClickListener(BicycleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With one header view, list position 3 maps to stations index 2.
		activity.bicycleService.setSelectedStation(
				activity.stations.get(position - activity.listView.getHeaderViewsCount()));
		activity.startActivity(new Intent(activity, BicycleDetailActivity.class));
	}
}
