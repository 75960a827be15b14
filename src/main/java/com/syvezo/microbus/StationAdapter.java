/*
 * Shows the stations held in the activity's repository, reading the shared list on every call
 * instead of keeping a copy. Callers therefore change the list first and then call
 * notifyDataSetChanged. Rows reuse recycled views through a StationViewHolder stored in each
 * view's tag.
 */
package com.syvezo.microbus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvezo.R;

class StationAdapter extends BaseAdapter {
    final MicroBusActivity activity;

    StationAdapter(final MicroBusActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.repository.getStations().size();
    }

    @Override
    public Object getItem(int position) {
        return activity.repository.getStations().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they are not stable from one query to the next.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StationViewHolder holder;
        // A recycled view already carries its holder from the else branch, so its text views are
        // not looked up again.
        if (convertView != null) {
            holder = (StationViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.station_item, null);
            holder = new StationViewHolder(this);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.name);
            holder.addressText = (TextView) convertView
                    .findViewById(R.id.address);
            convertView.setTag(holder);
        }
        MicroBusStation station = activity.repository.getStations().get(position);
        // Name and opening hours share one line: a station named East Gate with hours 7:00-19:00
        // shows East Gate(7:00-19:00).
        holder.nameText.setText(String.format("%s(%s)", station.getName(), station.getOperationTime()));
        holder.addressText.setText(station.getAddress());

        return convertView;
    }
}
