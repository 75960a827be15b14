/*
 * Dialog button handler that ends the wait: the screen's stopWaiting marks it cancelled, drops
 * pending polls and closes it.
 */
package com.syvezo.taxi.passenger.activity;

import android.content.DialogInterface;

class CancelWaitOnClickListener implements DialogInterface.OnClickListener {

    final TaxiWaitActivity activity;

    CancelWaitOnClickListener(TaxiWaitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        activity.stopWaiting();

    }
}
