/*
 * Holds the three text views of one history row so the adapter can reuse them through the row's
 * tag.
 */
package com.syvezo.taxi.passenger.activity;

import android.widget.TextView;

class HistoryViewHolder {
    final TaxiHistoryActivity activity;
    TextView timeView;
    TextView fromToView;
    TextView stateView;

    HistoryViewHolder(TaxiHistoryActivity activity) {
        this.activity = activity;
    }
}
