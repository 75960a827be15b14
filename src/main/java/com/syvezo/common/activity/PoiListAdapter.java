package com.syvezo.common.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.MKPoiInfo;
import com.syvezo.common.R;

import java.util.List;

/**
 * Rows of found places: name and address (search_result_item).
 */
public class PoiListAdapter extends BaseAdapter {
	private final Context context;
	private final List<MKPoiInfo> results;

	public PoiListAdapter(Context context, List<MKPoiInfo> results) {
		this.context = context;
		this.results = results;
	}

	public int getCount() {
		return results.size();
	}

	public Object getItem(int position) {
		return results.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.search_result_item, null);
		}
		MKPoiInfo poi = results.get(position);
		((TextView) view.findViewById(R.id.name)).setText(poi.name);
		((TextView) view.findViewById(R.id.desp)).setText(poi.address);
		return view;
	}
}
