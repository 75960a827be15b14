/*
 * Handles the time picker's "now" choice by setting orderType to 0, as opposed to the 1 set when a
 * time is confirmed, and showing the "now" label in the time view.
 */
package com.syvezo.taxi.passenger.activity;

import com.syvezo.taxi.R;
import com.syvezo.taxi.passenger.timepicker.NowListener;
import com.syvezo.taxi.passenger.timepicker.TimePickerWindow;

class NowSelectCallback implements NowListener {
    final TaxiPublishActivity activity;

    NowSelectCallback(TaxiPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNow(final TimePickerWindow win) {
        activity.orderType = 0;
        activity.timeView.setText(activity.getText(R.string.now));
    }
}
