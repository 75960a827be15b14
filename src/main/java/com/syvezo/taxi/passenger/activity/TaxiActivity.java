/*
 * Shows a map on which the passenger sets a pickup point by dragging the map under a fixed center
 * marker. Every finished move clears the shown address and reverse-geocodes the new center. At
 * zoom above 12 it also schedules a taxi search 2 seconds later, replacing any pending one. Search
 * replies go to NearbyTaxiCallback, and updateNearbyInfo keeps a list of at most two hint texts.
 * Between onResume and onPause, run rotates the hint switcher through that list every 5 seconds.
 * Publishing, or picking a place by search, both lead to TaxiPublishActivity with a name and E6
 * coordinates.
 */
package com.syvezo.taxi.passenger.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.WaybookApp;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ConfigManager;
import com.syvezo.common.utils.DrawableAlign;
import com.syvezo.common.utils.GeoSearchManager;
import com.syvezo.common.utils.LocationManager;
import com.syvezo.common.utils.TileDirection;
import com.syvezo.taxi.R;
import com.syvezo.taxi.passenger.api.TaxiService;
import com.syvezo.taxi.passenger.protocol.NearbyTaxi;
import com.syvezo.user.utils.UserManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TaxiActivity extends Activity implements ViewSwitcher.ViewFactory,
		MKMapViewListener, Runnable {
	private LocationManager locationManager;
	private GeoSearchManager geocoder;
	MapView mapView = null;
	private MapController mapController = null;
	private TextView fromLocationView;
	MyLocationOverlay locationOverlay;
	NearbyTaxiOverlay taxiOverlay;
	LocationData locationData = null;
	private UserLocationListener locationListener = new UserLocationListener(this);
	private TextSwitcher dragHintSwitcher;
	private int hintIndex = 0;
	private EditText fromInput;
	private String fromLocation;
	/**
	 * Period in milliseconds of each hint rotation step, including the first one after onResume.
	 */
	private static int refreshIntervalMs = 5000;
	private TaxiService taxiService = TaxiService.getInstance();
	ArrayList<String> nearbyInfo;
	private Handler handler = new Handler();

	/**
	 * Posted 2000 ms after a map move and removed on the next move, so a quick series of drags
	 * triggers one search.
	 */
	Runnable searchRunnable = new TaxiSearchTask(this);

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taxi);
		// On API levels above Gingerbread this installs a main-thread StrictMode policy that
		// permits all operations, so disk or network work done there raises no StrictMode penalty.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		UserManager.getInstance().getCurrentUser();
		ConfigManager.getInstance().getIntConfig().intValue();
		mapView = (MapView) findViewById(R.id.bmapView);
		mapController = mapView.getController();
		mapController.setOverlookingGesturesEnabled(false);
		mapController.setRotationGesturesEnabled(false);
		// Level 15 is above the threshold of 12 in onMapMoveFinish, so moves at the starting zoom
		// do schedule searches.
		mapController.setZoom(15.0f);
		WaybookApp app = WaybookApp.getInstance();
		mapView.regMapViewListener(app.mapManager, this);
		
		ImageView centerMarker = (ImageView) findViewById(R.id.home_center_marker);
		centerMarker.setImageDrawable(CommonUtils.alignDrawable(getResources().getDrawable(R.drawable.taxi_pin_passenger), DrawableAlign.CENTER_BOTTOM));

		locationManager = LocationManager.getInstance();
		locationManager.addListener(locationListener);

		locationData = new LocationData();
		// Without a last fix the map keeps its default center and no address is looked up, so
		// fromLocation stays null until the map is moved.
		if (locationManager.getLastLocation() != null) {
			BDLocation location = locationManager.getLastLocation();
			locationData.latitude = location.getLatitude();
			locationData.longitude = location.getLongitude();
			locationData.accuracy = location.getRadius();
			locationData.direction = location.getDerect();
			// Set current location on map
			mapController.setCenter(new GeoPoint(
					(int) (locationData.latitude * 1e6),
					(int) (locationData.longitude * 1e6)));
			reverseGeocode(locationData.latitude,
					locationData.longitude);
		}

		locationOverlay = new MyLocationOverlay(mapView);
		locationOverlay.setData(locationData);
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();
		Drawable taxiMarker = getResources().getDrawable(R.drawable.taxi_pin_driver);
		taxiOverlay = new NearbyTaxiOverlay(this, this, taxiMarker);
		mapView.getOverlays().add(taxiOverlay);
		mapView.refresh();

		fromLocationView = (TextView) findViewById(R.id.from_location);
		dragHintSwitcher = (TextSwitcher) findViewById(R.id.drag_map);
		dragHintSwitcher.setFactory(this);

		Animation in = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
		Animation out = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
		dragHintSwitcher.setInAnimation(in);
		dragHintSwitcher.setOutAnimation(out);
		dragHintSwitcher.setText(getString(R.string.taxi_drag_map_to_select));
		
		fromInput = (EditText) findViewById(R.id.from);
		nearbyInfo = new ArrayList<String>();
		// Index 0 always holds the drag hint, because updateNearbyInfo only replaces what follows
		// it.
		nearbyInfo.add(getString(R.string.taxi_drag_map_to_select));
	}

	private void reverseGeocode(double latitude,
			double longitude) {
		// The shared geocoder is fetched on first use and its listener is attached only then;
		// results arrive through AddressResolveListener.
		if (geocoder == null) {
			geocoder = GeoSearchManager.getInstance();
			geocoder.setGeoCodeListener(new AddressResolveListener(this));
		}
		geocoder.reverseGeocode(new GeoPoint((int) (latitude * 1e6),
				(int) (longitude * 1e6)));
	}

	@Override
	protected void onDestroy() {
		// Nulling the list stops run from rescheduling itself if a rotation step is still queued.
		if(nearbyInfo != null){
			nearbyInfo.clear();
			nearbyInfo = null;
		}
		locationManager.removeListener(locationListener);
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		mapView.onResume();
		if (handler != null) {
			// Starts the hint rotation, whose first switch comes 5 seconds later, and sends a
			// search at the current center at once.
			handler
					.postDelayed(this, refreshIntervalMs);
		}
		searchTaxi(mapView.getMapCenter());
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		mapView.onPause();
		if (handler != null) {
			handler.removeCallbacks(this);
		}
		super.onPause();
	}

	public void back(View view) {
		this.onBackPressed();
	}

	public void nextTaxiPublish(View view) {
		// Each map move clears fromLocation, so publishing is refused until the new address has
		// been resolved.
		if (TextUtils.isEmpty(fromLocation)) {
			CommonUtils.showToast(R.string.toast_location_failed);
		} else{
			Intent intent = new Intent(this, TaxiPublishActivity.class);
			intent.putExtra("src_name", fromLocation);
			intent.putExtra("src_latE6", mapView.getMapCenter().getLatitudeE6());
			intent.putExtra("src_lngE6", mapView.getMapCenter().getLongitudeE6());
			startActivityForResult(intent, 0);
		}
	}

	void setFromLocation(String locationName) {
		fromLocation = locationName;
		fromLocationView.setText(String.format(
				getString(R.string.taxi_from_location),
				fromLocation == null ? "读取中" : fromLocation));
	}

	// Keeps the drag hint first and replaces the nearby taxi summary after it
	void updateNearbyInfo(List<NearbyTaxi> taxis) {
		// With one entry nothing is removed, so the list never grows past two: [hint] becomes
		// [hint, count], and the next call swaps the count.
		if (nearbyInfo.size() >= 2) {
			nearbyInfo.remove(1);
		}
		// An empty list shows the no-taxi message instead of a count of zero.
		if (taxis.size() > 0) {
			nearbyInfo.add(String.format(getString(R.string.taxi_empty_nearby_num), taxis.size()));
		} else {
			nearbyInfo.add(getString(R.string.taxi_no_empty_nearby));
		}
	}

	@Override
	public void onGetCurrentMap(Bitmap b) {
	}

	@Override
	public void onMapAnimationFinish() {
	}

	@Override
	public void onMapLoadFinish() {
	}

	@Override
	public void onMapMoveFinish() {
		// Clearing first shows the placeholder and blocks publishing until the new center's
		// address arrives.
		setFromLocation(null);
		reverseGeocode(mapView.getMapCenter().getLatitudeE6() / 1e6,
				mapView.getMapCenter().getLongitudeE6() / 1e6);
		// At zoom 12 or below, any pending search is cancelled and no new one is posted.
		handler.removeCallbacks(searchRunnable);
		if (mapView.getZoomLevel() > 12.0f) {
			handler.postDelayed(searchRunnable, 2000);
		}
	}

	@Override
	public void onClickMapPoi(MapPoi mapPoi) {
	}

	@Override
	public View makeView() {
		// The TextSwitcher calls this to build each of its two child views, which it swaps using
		// the push animations.
		TextView t = new TextView(this);
		t.setGravity(Gravity.CENTER);
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		t.setTextColor(getResources().getColor(R.color.brown_text));
		return t;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, whether focus is gained or lost, tiling the paper background
		// along X across the switcher.
		CommonUtils.tileBackground(this, dragHintSwitcher, R.drawable.taxi_paper_carinfo, TileDirection.X);
	}

	@Override
	public void run() {
		// Each step advances hintIndex modulo the list size (with two entries: 0, 1, 0) and
		// reposts itself only while the list exists and is not empty.
		synchronized (this) {
			if (nearbyInfo != null && nearbyInfo.size() > 0) {
				hintIndex = (hintIndex + 1) % nearbyInfo.size();
				dragHintSwitcher.setText(nearbyInfo.get(hintIndex));
				handler.postDelayed(this, refreshIntervalMs);
			}
		}
	}
	
	public void locateMe(View view){
		BDLocation location = locationManager.getLastLocation();
		if(location != null){
			mapController.animateTo(new GeoPoint((int)(location.getLatitude() * 1e6),(int)(location.getLongitude() * 1e6)));	
			reverseGeocode(location.getLatitude(), location.getLongitude());
		}
	}

	public void zoomIn(View view) {
		mapController.zoomIn();
	}

	public void zoomOut(View view) {
		mapController.zoomOut();
	}
	
	public void addTaxiFromDetail(View view) {
		Intent intent = new Intent(this, TaxiPoiInputActivity.class);
		// Search type 1 makes TaxiPoiInputActivity use these coordinates as its center;
		// onActivityResult matches request code 1.
		intent.putExtra("poi_search_type", 1);
		intent.putExtra("latE6", mapView.getMapCenter().getLatitudeE6());
		intent.putExtra("lngE6", mapView.getMapCenter().getLongitudeE6());
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
		// Only a place picked in TaxiPoiInputActivity is handled, forwarded under the same extras
		// nextTaxiPublish uses; results of request 0 are ignored.
		switch(requestCode){
		case 1: {
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent(this, TaxiPublishActivity.class);
				intent.putExtra("src_name", data.getStringExtra("name"));
				intent.putExtra("src_latE6", data.getIntExtra("latE6", 0));
				intent.putExtra("src_lngE6", data.getIntExtra("lngE6", 0));
				startActivityForResult(intent, 0);
			}
		}
			break;
		}
	}
	
	public void toTaxiHistory(View view){
		startActivity(new Intent(this, TaxiHistoryActivity.class));
	}
	
	public void searchTaxi(View view){
		searchTaxi(mapView.getMapCenter());
	}
	
	public void searchTaxi(GeoPoint geoPoint){
		// Converts E6 integers back to degrees, e.g. 31234567 gives 31.234567.
		final double latitude = geoPoint.getLatitudeE6() / 1e6;
		final double longitude = geoPoint.getLongitudeE6() / 1e6;
		taxiService.searchNearby(longitude, latitude, new NearbyTaxiCallback(this));
	}
}
