/*
 * Applies a radius picked on the list screen's bar and runs the nearby search again.
 */
package com.syvezo.carpark;

import android.view.View;
import android.widget.AdapterView;

class RadiusSelectListener implements AdapterView.OnItemClickListener {
	final CarParkActivity activity;

	RadiusSelectListener(CarParkActivity activity) {
		this.activity = activity;
	}

	public synchronized void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// radius must be set first because searchNearby reads it; position indexes the same array
		// the bar labels were built from.
		activity.radius = activity.radiusValues[position];
		activity.searchNearby();
	}
}
