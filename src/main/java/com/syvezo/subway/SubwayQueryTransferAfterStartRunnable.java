/*
 * Run through runOnUiThread by EndAndStart after a start pick; it starts the transfer query.
 */
package com.syvezo.subway;

class SubwayQueryTransferAfterStartRunnable implements Runnable {
    final SubwayWebActivity activity;

    SubwayQueryTransferAfterStartRunnable(SubwayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.queryTransfer();
    }
}
