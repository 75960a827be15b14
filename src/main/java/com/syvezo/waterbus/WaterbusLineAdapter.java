/*
 * Adapter for the station list of WaterbusLineActivity. It reads the activity's stations field on
 * every call and treats null as empty. Rows reuse a StationViewHolder stored in the view tag, and
 * only the station name is written to each row.
 */
package com.syvezo.waterbus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvezo.R;

class WaterbusLineAdapter extends BaseAdapter {

	final WaterbusLineActivity activity;

	WaterbusLineAdapter(WaterbusLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.stations == null ? 0 : activity.stations.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StationViewHolder holder = null;
		// A reused row keeps its holder in its tag, so inflation and lookups happen only once per
		// row view.
		if (convertView != null) {
			holder = (StationViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.waterbus_station_item, null);
			holder = new StationViewHolder(this);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.nameView);
			holder.detailView = (TextView) convertView
					.findViewById(R.id.timeView);
			convertView.setTag(holder);
		}

		WaterbusStation station = activity.stations.get(position);
		holder.nameView.setText(station.getStationName());
		return convertView;
	}

}
