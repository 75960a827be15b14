package com.syvezo.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.syvezo.common.R;
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.utils.ConfigManager;
import com.syvezo.common.utils.GeoSearchManager;
import com.syvezo.common.utils.PoiSearchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches places in the configured city as the user types and hands the tapped one back (name,
 * latE6, lngE6). The "tag" extra is the input's hint.
 */
public class PoiSearchActivity extends Activity implements TextWatcher, PoiSearchListener,
		AdapterView.OnItemClickListener {
	private EditText searchEdit;
	private ProgressBar progressBar;
	private GeoSearchManager geocoder;
	private final List<MKPoiInfo> results = new ArrayList<MKPoiInfo>();
	private final BaseAdapter resultAdapter = new PoiListAdapter(this, results);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_input_layout);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setHint(getIntent().getStringExtra("tag"));
		searchEdit.addTextChangedListener(this);
		geocoder = GeoSearchManager.getInstance();
		geocoder.setPoiSearchListener(this);
		ListView resultView = (ListView) findViewById(R.id.result_list);
		resultView.setAdapter(resultAdapter);
		resultView.setOnItemClickListener(this);
	}

	public void back(View view) {
		onBackPressed();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/** An empty text clears the results without a search. */
	public void afterTextChanged(Editable s) {
		String query = s.toString();
		if (TextUtils.isEmpty(query)) {
			results.clear();
			resultAdapter.notifyDataSetChanged();
		} else {
			progressBar.setVisibility(View.VISIBLE);
			geocoder.poiSearchInCity(ConfigManager.getInstance().getCityName(), query);
		}
	}

	/** Keeps places and stations, leaving out bus and subway lines (types 2 and 4). */
	public void onGetPoiResult(MKPoiResult result, int type, int error) {
		progressBar.setVisibility(View.GONE);
		results.clear();
		if (result != null && result.getCurrentNumPois() > 0) {
			for (MKPoiInfo poi : result.getAllPoi()) {
				if (poi.ePoiType != 2 && poi.ePoiType != 4) {
					results.add(poi);
				}
			}
		}
		resultAdapter.notifyDataSetChanged();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PoiInfo info = new PoiInfo(results.get(position));
		Intent intent = new Intent();
		intent.putExtra("name", info.getName());
		intent.putExtra("latE6", info.getLatE6());
		intent.putExtra("lngE6", info.getLngE6());
		setResult(RESULT_OK, intent);
		finish();
	}
}
