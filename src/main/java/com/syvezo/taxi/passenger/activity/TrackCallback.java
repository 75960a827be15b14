/*
 * Completes one tracking poll. On success it moves the taxi marker to the returned position. On
 * either outcome it posts the same poll runnable again 5000 ms later unless backPressed is set, so
 * the loop ends once the user presses back.
 */
package com.syvezo.taxi.passenger.activity;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.taxi.passenger.protocol.TrackTaxi;

class TrackCallback implements ResultCallback {
    final TrackPollTask pollTask;
    private final Runnable pollRunnable;


    TrackCallback(TrackPollTask pollTask, Runnable pollRunnable) {
        this.pollTask = pollTask;
        this.pollRunnable = pollRunnable;
    }

    @Override
    public void onSuccess(final int statusCode, final Object result) {
        pollTask.activity.updateTaxiPosition((TrackTaxi) result);
        if (!pollTask.activity.backPressed) {
            pollTask.activity.handler.postDelayed(pollRunnable, 5000L);
        }
    }

    @Override
    public void onFailure(final int statusCode, final String message) {
        if (!pollTask.activity.backPressed) {
            pollTask.activity.handler.postDelayed(pollRunnable, 5000L);
        }
    }
}
