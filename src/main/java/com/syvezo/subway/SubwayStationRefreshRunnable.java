/*
 * When run, reloads the station through the activity's loadStation method.
 */
package com.syvezo.subway;

class SubwayStationRefreshRunnable implements Runnable {
    final SubwayStationActivity activity;

    SubwayStationRefreshRunnable(SubwayStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadStation();
    }
}
