/*
 * Opens a street view of a station exit picked in the station activity's exit list, with the
 * exit's original longitude, latitude and name as extras.
 */
package com.syvezo.subway;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syvezo.common.activity.StreetViewActivity;

class SubwayStationExitClickListener implements AdapterView.OnItemClickListener {
    final SubwayStationActivity activity;

    SubwayStationExitClickListener(SubwayStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes the exits directly, so list rows must follow that order; a null
        // exit returns without opening anything.
        SubwayOutDoor door = activity.station.getExits().get(position);
        if (door == null) return;
        Intent intent = new Intent(activity,
                StreetViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("longitude", door.getLngOrig());
        bundle.putDouble("latitude", door.getLatOrig());
        bundle.putString("title", door.getName());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
