/*
 * Turns a tap on a category row into an Intent for PoiSearchNearbyActivity, carrying that row's
 * label under the "key" extra.
 */
package com.syvezo.hangzhou;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syvezo.poi.PoiSearchNearbyActivity;

class PoiNearbyItemClickListener implements AdapterView.OnItemClickListener {
	final HZPoiNearbyAcitivity activity;
	private final String[] items;

	PoiNearbyItemClickListener(HZPoiNearbyAcitivity activity, String[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this.activity, PoiSearchNearbyActivity.class);
		// position maps directly into items because the adapter was built from this same array, in
		// the same order.
		intent.putExtra("key", this.items[position]);
		this.activity.startActivity(intent);

	}
}
