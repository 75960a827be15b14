/*
 * Feeds the place-search list from the activity's results list. It reads that list on every call
 * rather than copying it, so the activity must call notifyDataSetChanged after changing it. Each
 * row shows the place name and, below it, the address.
 */
package com.syvezo.taxi.passenger.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.MKPoiInfo;
import com.syvezo.taxi.R;

class PoiResultAdapter extends BaseAdapter {
    final TaxiPoiInputActivity activity;

    PoiResultAdapter(TaxiPoiInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.results.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        PoiResultHolder viewHolder;
        // A recycled row already carries its holder as its tag, so only new rows are inflated and
        // looked up.
        if (convertView != null) {
            viewHolder = (PoiResultHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(R.layout.search_result_item, null);
            viewHolder = new PoiResultHolder(this);
            viewHolder.nameView = (TextView) view.findViewById(R.id.name);
            viewHolder.despView = (TextView) view.findViewById(R.id.desp);
            viewHolder.despView.setVisibility(View.VISIBLE);
            view.setTag(viewHolder);
        }
        MKPoiInfo result = activity.results.get(position);
        viewHolder.nameView.setText(result.name);
        // Type 1 gets a "bus stop" prefix and type 3 a "subway station" prefix; any other type,
        // such as 0, shows the bare address.
        switch (result.ePoiType) {
            case 1:
                viewHolder.despView.setText("公交站: " + result.address);
                break;
            case 3:
                viewHolder.despView.setText("地铁站: " + result.address);
                break;
            default:
                viewHolder.despView.setText(result.address);
                break;
        }
        return view;
    }
}
