/*
 * Shows a fixed list of twenty nearby-search categories. Tapping one opens PoiSearchNearbyActivity
 * through PoiNearbyItemClickListener, with that row's label as the search key.
 */
package com.syvezo.hangzhou;

import com.syvezo.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class HZPoiNearbyAcitivity extends Activity {

	public void back(View view) {
		this.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poi_nearby);
		// The same array feeds both the adapter and the click listener, so a row's position
		// indexes straight into it. Reordering entries changes both what is shown and the key that
		// is sent.
		final String[] items = { "加油站", "加气站", "高速服务区", "汽车维修",
				"长途汽车站", "餐饮", "电影院", "景点", "购物中心", "超市", "KTV",
				"银行", "酒吧", "咖啡厅", "网吧", "沐浴", "ATM", "学校", "医院",
				"邮局" };
		ListView list = (ListView) findViewById(R.id.poi_key_list);

		list.setAdapter(new ArrayAdapter(this,
				android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(new PoiNearbyItemClickListener(this, items));
	}

}
