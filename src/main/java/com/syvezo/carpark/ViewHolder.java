/*
 * Caches one list row's text and icon views; StationAdapter stores it in the row's tag so recycled
 * rows skip repeated lookups.
 */
package com.syvezo.carpark;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView nameText, addressText, spaceText;
	ImageView iconView;
	final StationAdapter adapter;

	ViewHolder(StationAdapter adapter) {
		this.adapter = adapter;
	}
}
