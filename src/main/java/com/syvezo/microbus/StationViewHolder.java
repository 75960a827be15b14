/*
 * Caches a row's two text views in the row's tag, so recycled rows skip the findViewById lookups.
 */
package com.syvezo.microbus;

import android.widget.TextView;

class StationViewHolder {
    final StationAdapter owner;
    TextView nameText, addressText;
    StationViewHolder(final StationAdapter owner) {
        this.owner = owner;
    }
}
