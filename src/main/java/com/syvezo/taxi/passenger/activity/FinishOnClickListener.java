/*
 * Dialog button handler that finishes the waiting screen; showCallFailed uses it for the only
 * button of a dialog that cannot be cancelled.
 */
package com.syvezo.taxi.passenger.activity;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    final TaxiWaitActivity activity;

    FinishOnClickListener(TaxiWaitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
