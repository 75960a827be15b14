/*
 * Lets the user search for a place and returns the chosen one to the caller. onCreate reads the
 * search type (default 2) and, for type 1, a center point from E6 extras. It attaches
 * PoiTextWatcher to the input and PoiSearchCallback to the shared GeoSearchManager. The results
 * list backs the adapter, and tapping an entry returns its name and E6 coordinates with RESULT_OK,
 * then finishes.
 */
package com.syvezo.taxi.passenger.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.utils.ConfigManager;
import com.syvezo.common.utils.GeoSearchManager;
import com.syvezo.taxi.R;

import java.util.ArrayList;
import java.util.List;

public class TaxiPoiInputActivity extends Activity implements AdapterView.OnItemClickListener {
	EditText searchEdit;
	int searchType;
	GeoSearchManager geocoder;
	GeoPoint center;
	List<MKPoiInfo> results = new ArrayList<MKPoiInfo>();
	ConfigManager appConfig;
	ProgressBar progressBar;
	Handler handler = new PoiInputHandler(this);
	BaseAdapter resultAdapter = new PoiResultAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_input_layout);
		appConfig = ConfigManager.getInstance();
		searchType = getIntent()
				.getIntExtra("poi_search_type", 2);
		// For any other search type, center stays null.
		if(searchType == 1){
			center = new GeoPoint(
				getIntent().getIntExtra("latE6", 0),
				getIntent().getIntExtra("lngE6", 0));
		}
		progressBar = (ProgressBar) findViewById(R.id.progress);
		findViewById(R.id.search_map_btn).setVisibility(View.GONE);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setHint(getIntent().getStringExtra("hint"));
		searchEdit.addTextChangedListener(new PoiTextWatcher(this));
		geocoder = GeoSearchManager.getInstance();
		geocoder.setPoiSearchListener(new PoiSearchCallback(this));
		ListView resultView = (ListView) findViewById(R.id.result_list);
		resultView.setAdapter(resultAdapter);
		resultView.setOnItemClickListener(this);
	}
	
	public void back(View view) {
		this.onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View itemView, int position,
			long id) {
		// results is indexed by tap position, so its order must match the adapter's.
		PoiInfo info = new PoiInfo(results.get(position));
		Intent intent = new Intent();
		// These extra names are the ones TaxiActivity.onActivityResult reads back.
		intent.putExtra("name", info.getName());
		intent.putExtra("latE6", info.getLatE6());
		intent.putExtra("lngE6", info.getLngE6());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
