/*
 * Starts one tracking request for the activity's taxi and passes itself as the runnable that
 * TrackCallback reposts, so each reply schedules the next poll.
 */
package com.syvezo.taxi.passenger.activity;

class TrackPollTask implements Runnable {
    final TaxiTrackActivity activity;

    TrackPollTask(TaxiTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.taxiService.trackTaxi(activity.taxi.getTransactionId(), activity.taxi.getPlate(), new TrackCallback(this, this));
    }
}
