/*
 * Lists car parks within a radius chosen on a seek bar, around either a place picked on the search
 * screen or the device's last known location. Results live in the list held by the CarParkService
 * singleton: each search clears that list, and the callbacks append to it. StationAdapter and
 * StationItemClickListener read that list by position. A picked place comes back through
 * onActivityResult and starts a new nearby search, and the map button passes the same center and
 * radius to CarParkMapActivity.
 */
package com.syvezo.carpark;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.elvoro.comboseekbar.ComboSeekBar;
import com.syvezo.R;
import com.syvezo.common.activity.PoiSearchActivity;
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.CoordinateConverter;
import com.syvezo.common.utils.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class CarParkActivity extends Activity implements View.OnClickListener,
		TextView.OnEditorActionListener {
	private EditText locationInput;
	private String keyword;
	/**
	 * Null means searches center on the device's last location; only onActivityResult sets it.
	 */
	private PoiInfo selectedPoi = null;

	CarParkService service;
	private ListView stationList;
	private ComboSeekBar radiusBar;
	BaseAdapter stationAdapter = new StationAdapter(this);
	LocationManager locationService;
	/**
	 * Currently selected search radius, always one of radiusValues; it becomes the map circle's
	 * radius.
	 */
	int radius;
	int[] radiusValues;

	public void back(View v) {
		onBackPressed();
	}

	/**
	 * Coordinates go out as degrees times one million in ints, so a longitude of 120.153576
	 * becomes 120153576, and the cast drops any further decimals.
	 */
	public void goCarParkMap(View v) {
		Integer lng, lat;
		if (selectedPoi == null) {
			if (locationService.getLastLocation() == null) {
				CommonUtils.showToast(R.string.location_failed);
				return;
			}
			BDLocation myLocation = locationService.getLastLocation();
			lng = (int) (myLocation.getLongitude() * 1e6);
			lat = (int) (myLocation.getLatitude() * 1e6);
		} else {
			lng = selectedPoi.getLngE6();
			lat = selectedPoi.getLatE6();
		}
		Intent intent = new Intent(this, CarParkMapActivity.class);
		intent.putExtra("lng", lng);
		intent.putExtra("lat", lat);
		intent.putExtra("radius", radius);
		startActivity(intent);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 0 is the one onClick uses for the place search, and a missing coordinate
		// extra reads as 0.
		case 0: {
			if (resultCode == RESULT_OK) {
				selectedPoi = new PoiInfo();
				selectedPoi.setName(data.getStringExtra("name"));
				selectedPoi.setLatE6(data.getIntExtra("latE6", 0));
				selectedPoi.setLngE6(data.getIntExtra("lngE6", 0));
				locationInput.setText(selectedPoi.getName());
				searchNearby();
			}
			break;
		}
		}
	}

	public void onClick(View view) {
		Intent intent = new Intent(this, PoiSearchActivity.class);
		intent.putExtra("tag", "请输入位置名称");
		startActivityForResult(intent, 0);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_park);
		service = CarParkService.getInstance();

		findViewById(R.id.search_btn).setVisibility(View.GONE);

		locationInput = (EditText) findViewById(R.id.location_name);
		locationInput.setHint("我的位置");
		// The field can't be edited; a tap opens the place search screen through onClick instead.
		locationInput.setFocusable(false);
		locationInput.setOnClickListener(this);
		stationList = (ListView) findViewById(R.id.station_list);
		stationList.setAdapter(stationAdapter);
		stationList.setOnItemClickListener(new StationItemClickListener(this));
		radiusBar = (ComboSeekBar) findViewById(R.id.bar);
		radiusValues = super.getResources().getIntArray(R.array.radius_values);
		// The radius starts at the first configured value, which matches the bar's initial
		// selection of index 0.
		radius = radiusValues[0];
		List<String> radiusRange = new ArrayList<String>();
		for (int i = 0; i < radiusValues.length; i++) {
			radiusRange.add(String.valueOf(radiusValues[i]) + "米");
		}
		radiusBar.setAdapter(radiusRange);
		radiusBar.setSelection(0);
		radiusBar.setOnItemClickListener(new RadiusSelectListener(this));

		// locationService must be assigned before searchNearby runs, because searchNearby reads it
		// when no place has been chosen.
		locationService = LocationManager.getInstance();
		searchNearby();
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (event != null) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
					handled = true;
				}
			}
		}
		// A search runs only for an Enter key-down event, and false is returned in every case, so
		// the editor still gets its default handling.
		if (handled) {
			searchByName(v);
		}
		return false;
	}

	protected void onResume() {
		super.onResume();
		// Redraws the rows from the current contents of the shared service list when the screen
		// returns.
		stationAdapter.notifyDataSetChanged();
	}

	void searchNearby() {
		double lng, lat;
		if (selectedPoi == null) {
			if (locationService.getLastLocation() == null) {
				CommonUtils.showToast(R.string.location_failed);
				return;
			}
			BDLocation myLocation = locationService.getLastLocation();
			lng = myLocation.getLongitude();
			lat = myLocation.getLatitude();
		} else {
			// Stored E6 values are scaled back to degrees, so 30280000 becomes 30.28.
			lng = selectedPoi.getLngE6() / 1e6;
			lat = selectedPoi.getLatE6() / 1e6;
		}
		// The converter's output is passed to queryNearby with index 1 as longitude and index 0 as
		// latitude.
		double results[] = CoordinateConverter.fromBaidu(lat, lng);
		final ProgressDialog dialog = ProgressDialog.show(this, null,
				getString(R.string.querying), false, false);
		// Old rows are cleared and redrawn before the query so stale results vanish at once;
		// NearbySearchCallback appends the new ones and dismisses this non-cancelable dialog.
		service.getStations().clear();
		stationAdapter.notifyDataSetChanged();
		service.queryNearby(results[1], results[0], radius,
				new NearbySearchCallback(this, dialog));
	}

	private void searchByName(View v) {
		if (!TextUtils.isEmpty(locationInput.getText().toString())) {
			CommonUtils.hideKeyboard(v);
			service.getStations().clear();
			stationAdapter.notifyDataSetChanged();
			keyword = locationInput.getText().toString();
			final ProgressDialog dialog = ProgressDialog.show(this, null,
					"查询中", false, false);
			// If starting the query throws, the message is shown and the progress dialog is
			// dismissed here.
			try {
				service.queryByName(keyword, new NameSearchCallback(this,
						dialog));
			} catch (Exception e) {
				CommonUtils.showToast(e.getMessage());
				dialog.dismiss();
			}
		}
	}
}
