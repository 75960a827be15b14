/*
 * Touch listener that returns true for every event, so each touch on the view it is attached to
 * counts as consumed there.
 */
package com.syvezo.taxi.passenger.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * The order panel swallows touches so they do not reach the map under it.
 */
class OrderInfoTouchListener implements View.OnTouchListener {
    final TaxiTrackActivity activity;

    OrderInfoTouchListener(TaxiTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
