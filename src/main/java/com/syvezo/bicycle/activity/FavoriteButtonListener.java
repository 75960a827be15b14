/*
 * Toggles a station's favourite state from its row button: the Boolean tag picks removal or
 * addition, both delegated to BicycleActivity, and the create and delete callbacks flip the tag
 * once the server agrees.
 */
package com.syvezo.bicycle.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.syvezo.bicycle.model.BicycleStation;

/**
 * The button's tag (set by bindFavoriteButton) says whether the station is a favourite already.
 */
class FavoriteButtonListener implements OnClickListener {
	final BicycleActivity activity;
	private final Button button;
	private final BicycleStation station;

	FavoriteButtonListener(BicycleActivity activity, Button button, BicycleStation station) {
		this.activity = activity;
		this.button = button;
		this.station = station;
	}

	@Override
	public void onClick(View view) {
		// The tag must hold a Boolean; a missing tag fails on unboxing.
		if ((Boolean) button.getTag()) {
			activity.deleteFavorite(button, station);
		} else {
			activity.createFavorite(button, station);
		}
	}
}
