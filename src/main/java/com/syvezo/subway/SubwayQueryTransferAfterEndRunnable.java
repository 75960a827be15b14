/*
 * Run through runOnUiThread by EndAndStart after an end pick; it starts the transfer query.
 */
package com.syvezo.subway;

class SubwayQueryTransferAfterEndRunnable implements Runnable {
    final SubwayWebActivity activity;

    SubwayQueryTransferAfterEndRunnable(SubwayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.queryTransfer();
    }
}
