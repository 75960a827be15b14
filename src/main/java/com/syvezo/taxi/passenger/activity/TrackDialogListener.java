/*
 * Serves as a click listener for a tracking-screen dialog; its onClick ignores both the dialog and
 * which button was pressed.
 */
package com.syvezo.taxi.passenger.activity;

import android.content.DialogInterface;

class TrackDialogListener implements DialogInterface.OnClickListener {
    final TaxiTrackActivity activity;

    TrackDialogListener(TaxiTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, final int which) {

    }
}
