/*
 * Caches the three text views of one road condition row, stored as the row's tag, so
 * RoadConditionAdapter can refill a recycled row without looking them up again.
 */
package com.syvezo.roadinfo;

import android.widget.TextView;

class ViewHolder {
    TextView nameView;
    TextView rankView;
    TextView detailView;
    final RoadConditionAdapter adapter;

    ViewHolder(RoadConditionAdapter adapter) {
        this.adapter = adapter;
    }
}
