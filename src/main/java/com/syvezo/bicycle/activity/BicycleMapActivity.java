/*
 * Draws every station held by BicycleManager as a yellow marker on the map, centred on the first
 * one, and offers a seek bar of search radii. The bar starts at the manager's stored stop; a pick
 * writes the new index back and sets RESULT_OK for the caller.
 */
package com.syvezo.bicycle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.elvoro.comboseekbar.ComboSeekBar;
import com.syvezo.bicycle.R;
import com.syvezo.bicycle.manager.BicycleManager;
import com.syvezo.bicycle.model.BicycleStation;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks the list screen's stations (shared through the manager). A new radius stop is kept on the
 * manager and reported with RESULT_OK, so the list screen resyncs its bar.
 */
public class BicycleMapActivity extends Activity implements AdapterView.OnItemClickListener {
	MapView mapView;
	ItemizedOverlay<OverlayItem> stationOverlay;
	BicycleManager bicycleService;

	public void back(View view) {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle args) {
		super.onCreate(args);
		setContentView(R.layout.activity_bicycle_map);
		bicycleService = BicycleManager.getInstance();
		mapView = (MapView) findViewById(R.id.bicycle_map_view);
		// One overlay holds all markers, and every marker shares the yellow station drawable.
		stationOverlay = new ItemizedOverlay<OverlayItem>(
				getResources().getDrawable(R.drawable.bicycle_station_yellow), mapView);
		// getStations() must not be null when this runs; an empty list just leaves the map bare.
		for (BicycleStation s : bicycleService.getStations()) {
			// GeoPoint takes microdegrees as ints, so lat 30.5 becomes 30500000; the int cast
			// truncates rather than rounds. The snippet shows borrowable and free counts.
			stationOverlay.addItem(new OverlayItem(new GeoPoint((int) (s.getLat() * 1e6), (int) (s.getLng() * 1e6)),
					s.getStationName(), String.format(getString(R.string.bicycle_number_info),
							s.getLastNumber(), s.getFreeNumber())));
		}
		mapView.getOverlays().add(stationOverlay);
		// With no stations the map keeps its default centre; otherwise it opens on the first
		// marker.
		if (stationOverlay.size() > 0) {
			mapView.getController().setCenter(stationOverlay.getItem(0).getPoint());
		}

		ComboSeekBar radiusSeekBar = (ComboSeekBar) findViewById(R.id.bicycle_map_seekbar);
		// Each option is shown with a metre suffix, so a resource value of 500 is labelled 500米.
		int[] radiusOptions = getResources().getIntArray(R.array.bicycle_search_radius_option);
		List<String> radiusTexts = new ArrayList<String>();
		for (int i = 0; i < radiusOptions.length; i++) {
			radiusTexts.add(radiusOptions[i] + "米");
		}
		radiusSeekBar.setAdapter(radiusTexts);
		// The stored index must lie within radiusOptions, or the bar has no matching stop.
		radiusSeekBar.setSelection(bicycleService.getRadiusSelection());
		radiusSeekBar.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		bicycleService.setRadiusSelection(position);
		// Only the result code is set; the screen stays open until the user leaves it.
		setResult(RESULT_OK);
	}
}
