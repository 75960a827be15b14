/*
 * Runnable that searches for taxis around the map's current centre whenever it runs.
 */
package com.syvezo.taxi.passenger.activity;

class TaxiSearchTask implements Runnable {

    final TaxiActivity activity;

    TaxiSearchTask(TaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchTaxi(activity.mapView.getMapCenter());
    }
}
