package com.syvezo.roadinfo;

import com.syvezo.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Feeds RoadInfoActivity's roadConditions to the list view and reads that list on every call, so
 * each change to it must be followed by notifyDataSetChanged. Each row shows the name, the rank
 * and a detail line built from direction, endpoints and speed.
 */
class RoadConditionAdapter extends BaseAdapter {
    final RoadInfoActivity activity;

    RoadConditionAdapter(RoadInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.roadConditions.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.roadConditions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so the three findViewById
        // lookups run only when a row is first inflated.
        if (null != convertView) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.road_condition_list_item, null);
            holder = new ViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.road_condition_name);
            holder.rankView = (TextView) convertView.findViewById(R.id.road_condition_rank);
            holder.detailView = (TextView) convertView.findViewById(R.id.road_condition_detail);
            convertView.setTag(holder);
        }

        RoadCondition condition = activity.roadConditions.get(position);
        holder.nameView.setText(condition.getName());
        holder.rankView.setText(condition.getRank());

        String detail = "";

        // Example: directName "N", start "A", end "B" and speed 35 give "N, 从A到B, 速度: 35.0". With
        // a null or empty directName no separator is added and the line starts with "从". A null
        // start or end name appears as the text null.
        if (condition.getDirectName() != null) {
            detail += condition.getDirectName();
        }
        if (detail.length() != 0) {
            detail += ", ";
        }
        detail += "从";
        detail += condition.getStartName();
        detail += "到";
        detail += condition.getEndName();
        detail += ", 速度: ";
        detail += condition.getSpeed();

        holder.detailView.setText(detail);

        return convertView;
    }
}
