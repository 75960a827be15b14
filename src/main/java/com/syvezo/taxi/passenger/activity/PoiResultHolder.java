/*
 * Caches a search row's name and description views so recycled rows skip the view lookups.
 */
package com.syvezo.taxi.passenger.activity;

import android.widget.TextView;

class PoiResultHolder {
    final PoiResultAdapter adapter;
    TextView nameView;
    TextView despView;

    PoiResultHolder(PoiResultAdapter adapter) {
        this.adapter = adapter;
    }
}
