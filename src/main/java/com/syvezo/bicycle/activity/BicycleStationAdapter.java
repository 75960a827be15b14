/*
 * Adapter that draws BicycleActivity's station list, reading the activity's stations field
 * directly, so counts and rows follow whatever that list holds when drawn. Each row shows number,
 * name, service time, bikes to borrow, free docks, a fill bar and, for logged-in users, a favorite
 * button.
 */
package com.syvezo.bicycle.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvezo.bicycle.R;
import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.user.utils.UserManager;

import java.text.DecimalFormat;

class BicycleStationAdapter extends BaseAdapter {
	private DecimalFormat distanceFormat = new DecimalFormat("0.00");

	final BicycleActivity activity;

	BicycleStationAdapter(BicycleActivity activity) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A recycled row brings its ViewHolder in its tag; a new row looks up its views once and
		// stores them there.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.bicycle_station_item, null);
			holder = new ViewHolder(this);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.bicycle_station_number);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.bicycle_station_name);
			holder.descView = (TextView) convertView
					.findViewById(R.id.bicycle_station_desp);
			holder.borrowView = (TextView) convertView
					.findViewById(R.id.bicycle_borrow_status);
			holder.returnView = (TextView) convertView
					.findViewById(R.id.bicycle_return_status);
			holder.ratioBar = (ProgressBar) convertView
					.findViewById(R.id.bicycle_ratio);
			holder.favoriteButton = (Button) convertView
					.findViewById(R.id.bicycle_favorite_btn);
			convertView.setTag(holder);
		}
		BicycleStation station = activity.stations.get(position);
		holder.numberView.setText(station.getStationNumber());
		holder.nameView.setText(station.getStationName());
		holder.descView.setText(String.format(
				activity.getString(R.string.bicycle_station_desp),
				station.getServiceTime()));
		holder.borrowView.setText(String.valueOf(station.getLastNumber()));
		holder.returnView.setText(String.valueOf(station.getFreeNumber()));
		// The bar runs from 0 to capacity and fills to the borrowable count; 12 of 30 fills 40
		// percent.
		holder.ratioBar.setMax(station.getCapacity());
		holder.ratioBar.setProgress(station.getLastNumber());

		// Logged-in users get the button bound to the station's current favorite state; guests get
		// it hidden.
		if (UserManager.getInstance().isLoggedIn()) {
			activity.bindFavoriteButton(holder.favoriteButton, station);
		} else {
			holder.favoriteButton.setVisibility(View.GONE);
		}
		return convertView;
	}

}
