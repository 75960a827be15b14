/*
 * Handles a tap on the station popup by opening the driving route screen, from the user's last
 * location to the station the popup shows. The station is found through the index stored as the
 * popup view's tag, so the tag must be set before the popup is shown. That index is then looked up
 * in the shared repository list.
 */
package com.syvezo.microbus;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.PopupClickListener;
import com.syvezo.R;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.poi.DrivingRouteMapActivity;

class PopupRouteListener implements PopupClickListener {
    final MicroBusStationMapActivity activity;

    PopupRouteListener(final MicroBusStationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickedPopup(int index) {
        // The station position comes from the popup view's tag rather than from the callback's
        // index argument.
        int pos = (Integer)activity.popupView.getTag();
        if (activity.locator.getLastLocation() == null) {
            CommonUtils.showToast(R.string.err_location_not_ready);
        } else {
            BDLocation location = activity.locator.getLastLocation();

            MicroBusStation station = activity.repository.getStations().get(pos);
            Intent intent = new Intent(activity, DrivingRouteMapActivity.class);
            intent.putExtra("start_name", activity.getString(R.string.my_location));
            intent.putExtra("start_lat", location.getLatitude());
            intent.putExtra("start_lng", location.getLongitude());
            intent.putExtra("end_name", station.getName());
            // Start coordinates are sent as doubles and end coordinates as floats, so the route
            // screen must read each with the matching type.
            intent.putExtra("end_lat", station.getLatBaidu().floatValue());
            intent.putExtra("end_lng", station.getLngBaidu().floatValue());
            activity.startActivity(intent);

        }
    }
}
