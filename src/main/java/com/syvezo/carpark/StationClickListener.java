package com.syvezo.carpark;

import android.view.View;
import android.widget.AdapterView;

class StationClickListener implements AdapterView.OnItemClickListener {
    final CarParkMapActivity activity;

    private final int[] stationIds;

    StationClickListener(CarParkMapActivity activity, int[] stationIds) {
        this.activity = activity;
        this.stationIds = stationIds;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.radius = stationIds[i];
        activity.drawSearchCircle();
        activity.mapView.refresh();
        activity.searchNearby(activity.center.getLongitudeE6() / 1E6,
                activity.center.getLatitudeE6() / 1E6);
    }
}
