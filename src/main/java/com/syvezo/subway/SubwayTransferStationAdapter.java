/*
 * Feeds the activity's route stations to the popup list, reading the activity's list on every
 * call, so notifyDataSetChanged after a change is enough. Rows use two layouts: a plain one, and
 * for the last station one with a clickable end-station mark.
 */
package com.syvezo.subway;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvezo.R;

class SubwayTransferStationAdapter extends BaseAdapter {
    final SubwayWebActivity activity;

    SubwayTransferStationAdapter(SubwayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return (activity.transferStations == null) ? 0 : activity.transferStations.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.transferStations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // the last station uses its own layout with the end-station mark
    @Override
    public int getItemViewType(int position) {
        // With five stations, position 4 gets type 1 and positions 0 to 3 get type 0.
        return (position == activity.transferStations.size() - 1) ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, here 0 and 1.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // A recycled row is reused only when the tag set at inflation equals the needed type;
        // otherwise the matching layout is inflated and tagged.
        if (convertView == null || (Integer) convertView.getTag() != type) {
            View view;
            if (type == 0) {
                view = LayoutInflater.from(activity).inflate(R.layout.view_transfer_item, null);
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.view_transfer_item_endstation, null);
            }
            view.setTag(type);
            convertView = view;
        }

        ((TextView) convertView.findViewById(R.id.stationName)).setText(activity.transferStations.get(position).stationName);
        // Only the end-station layout holds the mark; the activity's shared end-station listener
        // is attached on each bind.
        if (type == 1) {
            ((ImageView) convertView.findViewById(R.id.endStationMark)).setOnClickListener(activity.onEndStationClick);
        }

        return convertView;
    }
}
