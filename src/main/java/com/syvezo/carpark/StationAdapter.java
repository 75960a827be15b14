/*
 * Shows the CarParkService station list on CarParkActivity, reading rows by position so the
 * indices match those StationItemClickListener uses.
 */
package com.syvezo.carpark;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvezo.R;

class StationAdapter extends BaseAdapter {
	final CarParkActivity activity;

	StationAdapter(CarParkActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.service.getStations().size();
	}

	public Object getItem(int position) {
		return activity.service.getStations().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows reuse the ViewHolder stored in their tag; new rows are inflated and their
		// subviews are looked up only once.
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			view = LayoutInflater.from(activity).inflate(
					R.layout.simple_poi_listitem, null);
			holder = new ViewHolder(this);
			holder.nameText = (TextView) view.findViewById(R.id.name_text);
			holder.addressText = (TextView) view.findViewById(R.id.address_text);
			holder.spaceText = (TextView) view.findViewById(R.id.space_text);
			holder.iconView = (ImageView) view.findViewById(R.id.icon_view);
			view.setTag(holder);
		}
		CarParkStation station = activity.service.getStations()
				.get(position);
		// The icon depends on remaining spaces: null uses the plain marker, 0 the empty icon, 1 to
		// 4 the under-five icon, 5 to 9 the under-ten icon, and 10 or more the last icon. For
		// example, 7 gives the under-ten icon, and a negative count falls into the under-five
		// branch.
		if (station.getRemainingCount() == null) {
			holder.iconView.setImageResource(R.drawable.icon_bigmarka);
		} else if (station.getRemainingCount().intValue() == 0) {
			holder.iconView.setImageResource(R.drawable.n_carpark_space_empty);
		} else if (station.getRemainingCount().intValue() < 5) {
			holder.iconView.setImageResource(R.drawable.n_carpark_space_minus5);
		} else if (station.getRemainingCount().intValue() < 10) {
			holder.iconView
					.setImageResource(R.drawable.n_carpark_space_minus10);
		} else {
			holder.iconView.setImageResource(R.drawable.n_carpark_space_more10);
		}
		holder.nameText.setText(station.getName());
		holder.addressText.setText(station.getAddress());
		holder.spaceText.setText("总车位："
				+ station.getTotalCount()
				+ " 空余车位："
				+ station.getRemainingCount());
		return view;
	}
}
