/*
 * Feeds the activity's shownItems list to the list view and reads it on every call, so filtering
 * only needs notifyDataSetChanged. Rows are inflated from dynamic_info_item once and reused
 * through a DynamicViewHolder kept in each row's tag.
 */
package com.syvezo.dynamic;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvezo.common.R;

class DynamicAdapter extends BaseAdapter {

    final TrafficDynamicActivity activity;

    DynamicAdapter(TrafficDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Counts the filtered list, not allItems, so positions refer to shownItems.
        return activity.shownItems.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.shownItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the filter changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicViewHolder holder;
        if (convertView != null) {
            // A recycled row already carries the holder set when it was inflated.
            holder = (DynamicViewHolder) convertView.getTag();
        }
        else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.dynamic_info_item, null);
            holder = new DynamicViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.desView = (TextView) convertView.findViewById(R.id.des);
            convertView.setTag(holder);
        }
        Log.e("debug", position + "");
        DynamicInfo item = activity.shownItems.get(position);
        holder.titleView.setText(item.getType());
        holder.timeView.setText(item.getPublishTime());
        holder.desView.setText(item.getDes());
        return convertView;
    }

}
