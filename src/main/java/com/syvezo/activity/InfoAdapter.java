/*
 * Feeds a list of InfoItem rows to a list view, binding each row's text and icon into the
 * info_item layout through a cached ViewHolder.
 */
package com.syvezo.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvezo.R;

import java.util.List;

class InfoAdapter extends BaseAdapter {
    private List<InfoItem> items;
    final HomeFragment fragment;

    /**
     * The raw list must contain only InfoItem objects, or the cast in getInfoItem fails.
     */
    public InfoAdapter(HomeFragment fragment, List list) {
        super();
        this.fragment = fragment;
        items = list;
    }

    public InfoItem getInfoItem(int i)
    {
        return items.get(i);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int i)
    {
        return getInfoItem(i);
    }

    @Override
    public long getItemId(int i)
    {
        // Positions double as ids, so an id changes when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // A recycled row carries its ViewHolder in its tag, so findViewById runs once per inflated
        // row; new rows are inflated without a parent.
        ViewHolder holder = null;
        if(view == null) {
            holder = new ViewHolder(this);
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.info_item, null);
            holder.titleView = (TextView)view.findViewById(R.id.tv_info_title);
            holder.iconView = (ImageView)view.findViewById(R.id.immediate_state_image);
            view.setTag(holder);
        } else  {
            holder = (ViewHolder)view.getTag();
        }
        InfoItem infoItem = getInfoItem(i);
        holder.titleView.setText(infoItem.text);
        holder.iconView.setImageResource(infoItem.iconRes);
        return view;
    }
}
