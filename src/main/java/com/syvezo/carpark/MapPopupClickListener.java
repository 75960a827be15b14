/*
 * Handles a tap on the map popup by opening DrivingRouteMapActivity with a route from the device's
 * last location to the station the popup shows.
 */
package com.syvezo.carpark;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.PopupClickListener;
import com.syvezo.R;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.CoordinateConverter;
import com.syvezo.poi.DrivingRouteMapActivity;

class MapPopupClickListener implements PopupClickListener {
	final CarParkMapActivity activity;

	MapPopupClickListener(CarParkMapActivity activity) {
		this.activity = activity;
	}

	public void onClickedPopup(int i) {
		// The station index comes from the popup view's tag, not the argument i, and it indexes
		// the service's shared station list.
		int index = ((Integer) activity.popupView.getTag()).intValue();
		if (activity.locationService.getLastLocation() == null) {
			CommonUtils.showToast(R.string.location_failed);
		} else {
			BDLocation myLocation = activity.locationService.getLastLocation();
			CarParkStation station = activity.service.getStations().get(index);
			// Station coordinates are converted with toBaidu for the route screen; the end point
			// is sent as float extras, while the start point is sent as double extras.
			double[] end = CoordinateConverter.toBaidu(station.getLatitude(), station.getLongitude());
			Intent intent = new Intent(activity, DrivingRouteMapActivity.class);
			intent.putExtra("start_name", activity.getString(R.string.my_location));
			intent.putExtra("start_lat", myLocation.getLatitude());
			intent.putExtra("start_lng", myLocation.getLongitude());
			intent.putExtra("end_name", station.getName());
			intent.putExtra("end_lat", (float) end[0]);
			intent.putExtra("end_lng", (float) end[1]);
			activity.startActivity(intent);
		}
	}
}
