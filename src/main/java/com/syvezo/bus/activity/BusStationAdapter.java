/*
 * Adapts BusActivity's stations list, read afresh on every call, into rows of the bus_station_item
 * layout.
 */
package com.syvezo.bus.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvezo.R;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;

/**
 * A row per stop: its name and its lines' names.
 */
class BusStationAdapter extends BaseAdapter {
	final BusActivity activity;

	BusStationAdapter(BusActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.stations.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow a stop across refreshes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the root's layout params from the XML are not applied;
			// recycled rows skip this step.
			convertView = LayoutInflater.from(activity).inflate(R.layout.bus_station_item, null);
		}
		BusStation station = activity.stations.get(position);
		((TextView) convertView.findViewById(R.id.bus_station_name)).setText(station.getStationName());
		String lines = "";
		for (BusLine line : station.getBusLineList()) {
			lines += line.getLineName() + "  ";
		}
		((TextView) convertView.findViewById(R.id.bus_station_lines)).setText(lines.trim());
		return convertView;
	}
}
