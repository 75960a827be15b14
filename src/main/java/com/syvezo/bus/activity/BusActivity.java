/*
 * Shows bus stops in one list: the cached favourites first when the user is logged in, then the
 * cached nearby stops. On create it draws the cached data at once, then queries stops within the
 * manager's nearby radius of the last location fix; NearbyStationCallback replaces the cache and
 * redraws. A tap opens the stop's detail screen with the stop passed as a serializable extra.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.syvezo.R;
import com.syvezo.bus.manager.BusManager;
import com.syvezo.bus.model.BusStation;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.LocationManager;
import com.syvezo.user.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's favourite stops (when logged in) and then the stops near the fix; the nearby
 * stops are queried again on opening.
 */
public class BusActivity extends Activity implements AdapterView.OnItemClickListener {
	BusManager busService;
	/**
	 * Backs the adapter; showStations rebuilds it in place, so the adapter keeps reading the same
	 * object.
	 */
	List<BusStation> stations = new ArrayList<BusStation>();
	BusStationAdapter adapter;

	public void back(View view) {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle args) {
		super.onCreate(args);
		setContentView(R.layout.activity_bus);
		busService = BusManager.getInstance();
		adapter = new BusStationAdapter(this);
		ListView listView = (ListView) findViewById(R.id.bus_station_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Cached stops are drawn before the network reply, so the screen is not empty while the
		// query runs.
		showStations();

		BDLocation location = LocationManager.getInstance().getLastLocation();
		// Without a fix only the cached list remains, and a toast tells the user.
		if (location == null) {
			CommonUtils.showToast(R.string.toast_location_failed);
		} else {
			busService.queryNearbyStations(location.getLongitude(), location.getLatitude(),
					BusManager.NEARBY_RADIUS, new NearbyStationCallback(this));
		}
	}

	/**
	 * Two favourites and five nearby stops give seven rows, with the favourites at positions 0 and
	 * 1; when logged out only the five nearby stops appear. A stop in both lists shows twice.
	 */
	final void showStations() {
		stations.clear();
		if (UserManager.getInstance().isLoggedIn()) {
			stations.addAll(busService.getFavoriteStations());
		}
		stations.addAll(busService.getNearbyStations());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, BusStationDetailActivity.class);
		// Positions map straight to stations because the list has no header views; BusStation must
		// be Serializable to travel as an extra.
		intent.putExtra("bus_station", stations.get(position));
		startActivity(intent);
	}
}
