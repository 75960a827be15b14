/*
 * Opens the driving route screen when a station row is tapped. The route starts at the user's last
 * location and ends at the station at that list position. Without a location fix, it only shows a
 * toast.
 */
package com.syvezo.microbus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.location.BDLocation;
import com.syvezo.R;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.poi.DrivingRouteMapActivity;

class StationItemClickListener implements AdapterView.OnItemClickListener {
	final MicroBusActivity activity;
	
	StationItemClickListener(final MicroBusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.locator.getLastLocation() == null) {
            CommonUtils.showToast(R.string.err_location_not_ready);
		} else {
			BDLocation location = activity.locator.getLastLocation();

			// The list position equals the repository index because the adapter reads its rows
			// straight from this same list.
			MicroBusStation station = activity.repository.getStations().get(position);
			Intent intent = new Intent(activity, DrivingRouteMapActivity.class);
			intent.putExtra("start_name", activity.getString(R.string.my_location));
			intent.putExtra("start_lat", location.getLatitude());
			intent.putExtra("start_lng", location.getLongitude());
			intent.putExtra("end_name", station.getName());
			// End coordinates go as floats and start coordinates as doubles, the same extras the
			// popup route listener sends.
			intent.putExtra("end_lat", station.getLatBaidu().floatValue());
			intent.putExtra("end_lng", station.getLngBaidu().floatValue());
			activity.startActivity(intent);
			
		}
	}

}
