/*
 * Caches one station row's text views, ratio bar and favourite button, so a row's children need
 * not be looked up again; the constructor leaves every view field null for the caller to fill.
 */
package com.syvezo.bicycle.activity;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of one station row, kept in the row's tag.
 */
class ViewHolder {
	final BicycleStationAdapter adapter;
	TextView numberView;
	TextView nameView;
	TextView descView;
	TextView borrowView;
	TextView returnView;
	ProgressBar ratioBar;
	Button favoriteButton;

	ViewHolder(BicycleStationAdapter adapter) {
		this.adapter = adapter;
	}
}
