/*
 * Opens SubwayStationActivity in type 0 for the current end station; index, name and id are read
 * from the activity at click time, so a later end pick shows without a new listener.
 */
package com.syvezo.subway;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SubwayEndStationClickListener implements View.OnClickListener {
    final SubwayWebActivity activity;

    SubwayEndStationClickListener(SubwayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SubwayStationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putInt("stationIndex", activity.endIndex);
        bundle.putString("name", activity.endName);
        bundle.putInt("stationId", activity.endId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
