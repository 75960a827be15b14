/*
 * Caches one row's three text views so that recycled rows skip findViewById.
 */
package com.syvezo.dynamic;

import android.widget.TextView;

class DynamicViewHolder {

    final DynamicAdapter adapter;
    TextView desView;
    TextView timeView;

    TextView titleView;

    DynamicViewHolder(DynamicAdapter adapter) {
        this.adapter = adapter;
    }
}
