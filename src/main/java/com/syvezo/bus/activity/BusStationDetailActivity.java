/*
 * Shows the stop passed in the bus_station extra: its name and a plain list of its line names. A
 * button handler passes the stop's coordinates on to BicycleActivity.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvezo.R;
import com.syvezo.bicycle.activity.BicycleActivity;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;

import java.util.ArrayList;
import java.util.List;

/**
 * A stop (extra bus_station) with its lines, and the way to the bicycle stations around it.
 */
public class BusStationDetailActivity extends Activity {
	/**
	 * Kept so nearbyBicycle can read the coordinates after onCreate.
	 */
	BusStation station;

	public void back(View view) {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle args) {
		super.onCreate(args);
		setContentView(R.layout.activity_bus_station_detail);
		// The extra is required; BusActivity puts it on every tap.
		station = (BusStation) getIntent().getSerializableExtra("bus_station");
		((TextView) findViewById(R.id.bus_detail_name)).setText(station.getStationName());
		List<String> lineNames = new ArrayList<String>();
		for (BusLine line : station.getBusLineList()) {
			lineNames.add(line.getLineName());
		}
		((ListView) findViewById(R.id.bus_detail_lines)).setAdapter(
				new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lineNames));
	}

	/** BicycleActivity reads the flag and the stop's lng/lat as Double extras. */
	public void nearbyBicycle(View view) {
		Intent intent = new Intent(this, BicycleActivity.class);
		intent.putExtra("flag", "bus_stop");
		// Double.valueOf makes putExtra resolve to its Serializable overload, so the values travel
		// as boxed Double objects.
		intent.putExtra("lng", Double.valueOf(station.getLng()));
		intent.putExtra("lat", Double.valueOf(station.getLat()));
		startActivity(intent);
	}
}
