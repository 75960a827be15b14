package com.syvezo.taxi.passenger.activity;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.taxi.passenger.protocol.CallTaxi;

/**
 * Handles one callTaxi reply. Order state 0 opens tracking, and any other state or a failure
 * counts as one attempt.
 */
class CallTaxiCallback implements ResultCallback {

    final CallTaxiTask task;
    private final Runnable retryTask;

    CallTaxiCallback(CallTaxiTask task, Runnable retryTask) {
        this.task = task;
        this.retryTask = retryTask;
    }

    @Override
    public void onSuccess(int statusCode, Object data) {
        task.activity.taxi = (CallTaxi) data;
        switch (task.activity.taxi.getOrderState()) {
            case 0:
                task.activity.openTrackPage(task.activity.taxi);
                break;
            default:
                // poll again every 2 seconds, at most 6 attempts in total
                task.activity.retryCount++;
                if (task.activity.retryCount < 6) {
                    if (!task.activity.cancelled) {
                        task.activity.handler.postDelayed(retryTask, 2000);
                    } else {
                        // This failure dialog shows when the screen was cancelled while the
                        // state was non-zero.
                        task.activity.showCallFailed(task.activity.taxi);
                    }
                } else {
                    task.activity.showCallFailed(task.activity.taxi);
                }
        }
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        // Shares the attempt counter with onSuccess, and a failed last try shows the same dialog.
        task.activity.retryCount++;
        if (task.activity.retryCount < 6) {
            if (!task.activity.cancelled) {
                task.activity.handler.postDelayed(retryTask, 2000);
            }
        } else {
            task.activity.showCallFailed(task.activity.taxi);
        }
    }
}
