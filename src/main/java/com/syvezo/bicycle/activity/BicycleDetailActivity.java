/*
 * Reads the station chosen earlier from the shared BicycleManager and fills five text views with
 * its number, name, service time, bike and dock counts, and capacity through format strings.
 */
package com.syvezo.bicycle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvezo.bicycle.R;
import com.syvezo.bicycle.manager.BicycleManager;
import com.syvezo.bicycle.model.BicycleStation;

/**
 * Shows the station selected on the manager (by the list or the main map).
 */
public class BicycleDetailActivity extends Activity {

	/**
	 * Same effect as the back key; the View argument is ignored.
	 */
	public void back(View view) {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle args) {
		super.onCreate(args);
		setContentView(R.layout.activity_bicycle_detail);
		// setSelectedStation must have run before this screen opens; with no selection the first
		// getter call fails. The numbers line shows borrowable bikes then free docks, in that
		// order.
		BicycleStation station = BicycleManager.getInstance().getSelectedStation();
		((TextView) findViewById(R.id.bicycle_detail_number)).setText(station.getStationNumber());
		((TextView) findViewById(R.id.bicycle_detail_name)).setText(station.getStationName());
		((TextView) findViewById(R.id.bicycle_detail_desp)).setText(
				String.format(getString(R.string.bicycle_station_desp), station.getServiceTime()));
		((TextView) findViewById(R.id.bicycle_detail_numbers)).setText(String.format(
				getString(R.string.bicycle_number_info), station.getLastNumber(), station.getFreeNumber()));
		((TextView) findViewById(R.id.bicycle_detail_capacity)).setText(
				String.format(getString(R.string.bicycle_capacity), station.getCapacity()));
	}
}
