/*
 * Reacts to a pick on BicycleActivity's radius seek bar.
 */
package com.syvezo.bicycle.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A move of the radius bar searches again around the fix with that stop's radius.
 */
class RadiusItemClickListener implements AdapterView.OnItemClickListener {
	final BicycleActivity activity;

	RadiusItemClickListener(BicycleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes radiusOptions: stop 1 of [500, 1000, 2000] gives a 1000 m radius, and
		// index 1 is stored on the manager so the map screen opens on the same stop.
		activity.searchRadius = activity.radiusOptions[position];
		activity.bicycleService.setRadiusSelection(position);
		activity.searchNearbyBicycleStation(view);
	}
}
