/*
 * Lists micro-bus stations near either the device's last location or a place picked on the search
 * screen, within a radius chosen on a seek bar. Picking a place or a radius reruns queryStations.
 * That method empties the shared repository list, shows a progress dialog and asks the repository
 * for nearby stations, and StationQueryCallback then fills the list and refreshes the adapter. The
 * same point and radius can be handed to the map screen. Tapping a row opens a route from the
 * device location to that station.
 */
package com.syvezo.microbus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.elvoro.comboseekbar.ComboSeekBar;
import com.syvezo.R;
import com.syvezo.common.activity.PoiSearchActivity;
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class MicroBusActivity extends Activity implements View.OnClickListener {
	private EditText searchInput;
	/**
	 * Null means searching around the device's last location. Once the place picker sets it, it
	 * stays in use for every later query.
	 */
	private PoiInfo selectedPoi = null;

	StationRepository repository;
	private ListView stationList;

	/**
	 * The adapter reads activity.repository on each call, so it is only attached to the list after
	 * onCreate has assigned repository.
	 */
	BaseAdapter adapter = new StationAdapter(this);

	LocationManager locator;

	/**
	 * Current search radius. It starts at the first option and changes whenever the user picks a
	 * position on the bar.
	 */
	int radius;

	private ComboSeekBar radiusBar;
	int[] radiusOptions;


    final void queryStations() {
        // 从文本中获得搜索地点的经纬度
        double longitude, latitude;
        // A picked place wins over the device location. With neither available, a toast is shown
        // and nothing is queried, so the old list stays on screen.
        if (selectedPoi == null) {
            if (locator.getLastLocation() == null) {
                CommonUtils.showToast(R.string.err_location_not_ready);
                return;
            } else {
                BDLocation location = locator.getLastLocation();
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }
        } else {
            // Picked places store integer millionths of a degree, so dividing by 1E6 gives degrees
            // back: 31230400 becomes 31.2304.
            longitude = selectedPoi.getLngE6() / 1E6;
            latitude = selectedPoi.getLatE6() / 1E6;
        }

        ProgressDialog progress = ProgressDialog.show(this, null, "查询中", false, false);

        // The shared list is emptied and the adapter notified before the request, so stale rows
        // vanish while the dialog is up. The callback later appends results to this same list.
        repository.getStations().clear();
        adapter.notifyDataSetChanged();

        repository.fetchNearby(longitude, latitude, radius, new StationQueryCallback(this, progress));
    }
	
	/**
	 * 返回按钮时间监听，后退
	 * 
	 * @param view
	 */
	public void back(View view) {
		onBackPressed();
	}
	
	public void goMicroBusMap(View view) {
        // Coordinates are handed on as integer millionths of a degree, the form the map screen
        // reads back into a GeoPoint.
        Integer lng, lat;
        if (selectedPoi == null) {
            if (locator.getLastLocation() == null) {
                CommonUtils.showToast(R.string.err_location_not_ready);
                return;
            } else {
                BDLocation location = locator.getLastLocation();
                lng = (int)(location.getLongitude() * 1E6);
                lat = (int)(location.getLatitude() * 1E6);
            }
        } else {
            lng = selectedPoi.getLngE6();
            lat = selectedPoi.getLatE6();
        }

		Intent intent = new Intent(this, MicroBusStationMapActivity.class);
		intent.putExtra("lng", lng);
		intent.putExtra("lat", lat);
		intent.putExtra("radius", radius);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the place picker started in onClick. Cancelled results and other codes
		// are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0: // 地址选单并选择了地点
				selectedPoi = new PoiInfo();
				selectedPoi.setName(data.getStringExtra("name"));
				// Missing coordinate extras fall back to 0.
				selectedPoi.setLatE6(data.getIntExtra("latE6", 0));
				selectedPoi.setLngE6(data.getIntExtra("lngE6", 0));
				searchInput.setText(selectedPoi.getName());

				queryStations();
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, PoiSearchActivity.class);
		intent.putExtra("tag", "请输入位置名称");
		// Request code 0 links the result to the case handled in onActivityResult.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mircobus_station);

		repository =  StationRepository.getInstance();


		searchInput = (EditText) findViewById(R.id.start_et);
		searchInput.setHint("我的位置");
		// The field is not focusable, so typing is blocked and a tap opens the place search screen
		// instead.
		searchInput.setFocusable(false);
		searchInput.setOnClickListener(this);

		stationList = (ListView) findViewById(R.id.stations);
		stationList.setAdapter(adapter);
		stationList.setOnItemClickListener(new StationItemClickListener(this));

        radiusBar = (ComboSeekBar) findViewById(R.id.seek_bar);
        radiusOptions = getResources().getIntArray(R.array.radii);
        // Starts at the first configured radius, matching the bar selection set below.
        radius = radiusOptions[0];
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < radiusOptions.length; i++) {
            texts.add(radiusOptions[i] + "米");
        }
        radiusBar.setAdapter(texts);
        radiusBar.setSelection(0);
        radiusBar.setOnItemClickListener(new RadiusSelectListener(this));

        locator = LocationManager.getInstance();

        // The first query runs immediately. If no location fix exists yet, it only shows the
        // not-ready toast.
        queryStations();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rows are redrawn on return because the list lives in the shared repository rather than
		// in this screen.
		adapter.notifyDataSetChanged();
	}
}
