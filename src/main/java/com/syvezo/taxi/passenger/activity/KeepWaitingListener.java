/*
 * Resumes the wait screen's polling when the user keeps waiting or dismisses the dialog. A button
 * click is routed through onCancel, so both paths share one check.
 */
package com.syvezo.taxi.passenger.activity;

import android.content.DialogInterface;

/**
 * Keep choice of the wait dialog, and the dialog closed without a choice. The back button stopped
 * polling before asking, so polling starts again here.
 */
class KeepWaitingListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    final TaxiWaitActivity activity;

    KeepWaitingListener(TaxiWaitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        onCancel(dialogInterface);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Only a set cancelled flag restarts polling, and clearing it first means a second call
        // does not post the poll task twice.
        if (activity.cancelled) {
            activity.cancelled = false;
            activity.handler.post(activity.pollRunnable);
        }
    }
}
