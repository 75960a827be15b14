/*
 * Opens DrivingRouteMapActivity for a tapped list row, routing from the device's last location to
 * that car park; without a location fix it only shows a toast.
 */
package com.syvezo.carpark;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.location.BDLocation;
import com.syvezo.R;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.CoordinateConverter;
import com.syvezo.poi.DrivingRouteMapActivity;

class StationItemClickListener implements AdapterView.OnItemClickListener {
	final CarParkActivity activity;

	StationItemClickListener(CarParkActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.locationService.getLastLocation() == null) {
			CommonUtils.showToast(R.string.location_failed);
			return;
		}
		BDLocation myLocation = activity.locationService.getLastLocation();
		// The row position indexes the same shared service list that StationAdapter draws, so the
		// tapped row and the station match.
		CarParkStation parkLot = activity.service.getStations().get(position);
		// Station coordinates are converted with toBaidu for the route screen; end values go as
		// float extras and start values as double extras.
		double[] end = CoordinateConverter.toBaidu(parkLot.getLatitude(),
				parkLot.getLongitude());
		Intent intent = new Intent(activity, DrivingRouteMapActivity.class);
		intent.putExtra("start_name", activity.getString(R.string.my_location));
		intent.putExtra("start_lat", myLocation.getLatitude());
		intent.putExtra("start_lng", myLocation.getLongitude());
		intent.putExtra("end_name", parkLot.getName());
		intent.putExtra("end_lat", (float) end[0]);
		intent.putExtra("end_lng", (float) end[1]);
		activity.startActivity(intent);
	}
}
