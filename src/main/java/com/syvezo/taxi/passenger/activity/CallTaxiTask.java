/*
 * Places one taxi call from the waiting screen's stored request each time the handler runs it.
 */
package com.syvezo.taxi.passenger.activity;

class CallTaxiTask implements Runnable {

    final TaxiWaitActivity activity;

    CallTaxiTask(TaxiWaitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This object also serves as the retry task, so the callback re-posts this same request.
        activity.taxiService.callTaxi(activity.request.getOnLn(), activity.request.getOnLat(),
                activity.request.getOnAddr(), activity.request.getOffAddr(), activity.request.getAppTime(),
                "", activity.request.getTip(), new CallTaxiCallback(this, this));
    }
}
