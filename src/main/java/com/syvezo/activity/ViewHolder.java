package com.syvezo.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one info row's title and icon views so InfoAdapter can rebind without lookups.
 */
class ViewHolder {
    ImageView iconView;
    TextView titleView;
    final InfoAdapter adapter;

    ViewHolder(InfoAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
