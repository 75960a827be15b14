/*
 * List adapter for the lines that pass through the station picked on the waterbus map. It reads
 * the activity's lineList directly on every call, so the activity must call notifyDataSetChanged
 * after replacing that list; a null list counts as empty.
 */
package com.syvezo.waterbus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvezo.R;

class LineListAdapter extends BaseAdapter {

	final WaterbusWebActivity activity;

	LineListAdapter(WaterbusWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.lineList == null ? 0 : activity.lineList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.lineList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LineViewHolder holder = null;
		// A recycled row already carries its holder in its tag, so inflation and view lookups are
		// skipped.
		if (convertView != null) {
			holder = (LineViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.waterbus_line_item, null);
			holder = new LineViewHolder(this);

			holder.lineNameView = (TextView) convertView
					.findViewById(R.id.lineItemNameView);
			holder.routeView = (TextView) convertView
					.findViewById(R.id.routeView);
			holder.timeView = (TextView) convertView.findViewById(R.id.timeView);
			convertView.setTag(holder);
		}

		WaterbusLine line = activity.lineList.get(position);
		holder.lineNameView.setText(line.getLineName());
		// Joins the start and end names with a dash, for example "A-B"; String.valueOf turns a
		// null start name into "null".
		holder.routeView.setText(new StringBuilder(String.valueOf(line.getStartStationName()))
				.append("-").append(line.getEndStationName()).toString());
		return convertView;
	}

}
