/*
 * Searches places matching the keyword around the last known fix and lists them; tapping a row
 * opens the route map from that fix to the place. The search answer comes back asynchronously
 * through onGetPoiResult, which refills the shared list the adapter reads. Without a fix no search
 * starts and the list stays empty.
 */
package com.syvezo.poi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.R;
import com.syvezo.common.activity.PoiListAdapter;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.GeoSearchManager;
import com.syvezo.common.utils.LocationManager;
import com.syvezo.common.utils.PoiSearchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the places matching the "key" extra within 2000 m of the current location; a tapped place
 * opens a driving route from there to it.
 */
public class PoiSearchNearbyActivity extends Activity implements PoiSearchListener,
		AdapterView.OnItemClickListener {
	/**
	 * Search radius in metres.
	 */
	private static final int RADIUS = 2000;
	private final List<MKPoiInfo> results = new ArrayList<MKPoiInfo>();
	/**
	 * The adapter keeps this same list object, so results are changed in place and the list is
	 * never replaced.
	 */
	private final BaseAdapter resultAdapter = new PoiListAdapter(this, results);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poi_search_nearby);
		String key = getIntent().getStringExtra("key");
		((TextView) findViewById(R.id.poi_nearby_title)).setText(key);
		ListView resultView = (ListView) findViewById(R.id.poi_nearby_list);
		resultView.setAdapter(resultAdapter);
		resultView.setOnItemClickListener(this);
		// Set before the search starts so the answer reaches this screen; it replaces any earlier
		// place-search listener.
		GeoSearchManager.getInstance().setPoiSearchListener(this);
		BDLocation location = LocationManager.getInstance().getLastLocation();
		if (location == null) {
			CommonUtils.showToast(R.string.no_location);
			return;
		}
		// Degrees to micro-degrees, truncated: 30.5 and 120.25 become 30500000 and 120250000.
		GeoPoint center = new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6));
		GeoSearchManager.getInstance().poiSearchNearBy(key, center, RADIUS);
	}

	public void back(View view) {
		onBackPressed();
	}

	public void onGetPoiResult(MKPoiResult result, int type, int error) {
		results.clear();
		// A null result or one with zero places leaves the list empty, so a failed search also
		// clears old rows.
		if (result != null && result.getCurrentNumPois() > 0) {
			results.addAll(result.getAllPoi());
		}
		// The adapter redraws from the list after every answer, empty or not.
		resultAdapter.notifyDataSetChanged();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows exist only after a search around a fix.
		BDLocation location = LocationManager.getInstance().getLastLocation();
		MKPoiInfo poi = results.get(position);
		Intent intent = new Intent(this, DrivingRouteMapActivity.class);
		intent.putExtra("start_name", getString(R.string.my_location));
		// The start goes out as double degrees straight from the fix.
		intent.putExtra("start_lat", location.getLatitude());
		intent.putExtra("start_lng", location.getLongitude());
		intent.putExtra("end_name", poi.name);
		// Sent as float degrees, which DrivingRouteMapActivity reads back with getFloatExtra;
		// 30500000 becomes 30.5.
		intent.putExtra("end_lat", (float) (poi.pt.getLatitudeE6() / 1e6));
		intent.putExtra("end_lng", (float) (poi.pt.getLongitudeE6() / 1e6));
		startActivity(intent);
	}
}
