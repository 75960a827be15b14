/*
 * Map screen for finding traffic cameras around a center point. onCreate sets up the map, the
 * shared location source and four overlays: device location, center marker, radius circle and
 * stations. The center moves on a long-press or through the nearby-search button; either path
 * redraws the circle with drawRadius and calls loadNearbyStations, whose result reaches the
 * station overlay through NearbyStationsCallback. MapLocationListener, RadiusSelectListener, the
 * overlays and the callback read and write its package-visible fields.
 */
package com.syvezo.trafficvideo;

import com.syvezo.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.Symbol;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.elvoro.comboseekbar.ComboSeekBar;
import com.syvezo.common.utils.LocationManager;
import com.syvezo.common.utils.CoordinateConverter;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class TrafficVideoMapActivity extends Activity implements MKMapTouchListener {
	MapView mapView = null;
	MapController mapController = null;

	// 定位相关
	private LocationManager locator;
	LocationData locationData = null;
	MyLocationOverlay locationOverlay;
	private MapLocationListener locationListener = new MapLocationListener(this);
	/**
	 * Set true in onCreate once the map has been animated to the start center; MapLocationListener
	 * animates only while this is false.
	 */
	boolean centered = false;
	/**
	 * Cleared by MapLocationListener after its first non-null fix.
	 */
	boolean followLocation = true;

	/**
	 * Serves as both the circle radius and the search radius, taken from R.array.radius; it starts
	 * at the first entry.
	 */
	int radius;
	/**
	 * Current search center in microdegrees; drawRadius and moveMapToCenter read it.
	 */
	GeoPoint center;

	TrafficVideoApi videoApi;

	private GraphicsOverlay circleOverlay;
	private CenterMarkerOverlay centerOverlay;
	StationOverlay stationOverlay;

	public void back(View v) {
		this.onBackPressed();
	}

	public void moveMapToCenter(View v) {
		if (center != null) {
			mapView.getController().animateTo(center);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_video_map);
		videoApi = TrafficVideoApi.getInstance();

		/*
		 * 获取地图控件引用
		 */
		mapView = (MapView) findViewById(R.id.map);
		mapController = mapView.getController();
		// 启用地图点击
		mapController.enableClick(true);
		mapController.setZoom(17);
		mapView.regMapTouchListner(this);

		// 定位初始化
		locator = LocationManager.getInstance();
		locator.addListener(locationListener);
		locationData = new LocationData();
		// Seeds locationData from the last known fix so the map opens there instead of waiting for
		// a callback.
		if (locator.getLastLocation() != null) {
			BDLocation location = locator.getLastLocation();
			locationData.latitude = location.getLatitude();
			locationData.longitude = location.getLongitude();
			locationData.accuracy = location.getRadius();
			locationData.direction = location.getDerect();
			mapController.setCenter(new GeoPoint((int) (locationData.latitude * 1e6), (int) (locationData.longitude * 1e6)));
		}
		locationOverlay = new MyLocationOverlay(mapView);
		locationOverlay.setData(locationData);
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();

		// 初始化符号,设置落位
		Drawable centerMarker = getResources().getDrawable(R.drawable.location32);
		centerOverlay = new CenterMarkerOverlay(this, centerMarker);
		mapView.getOverlays().add(centerOverlay);

		circleOverlay = new GraphicsOverlay(mapView);
		mapView.getOverlays().add(circleOverlay);

		Drawable cctv = getResources().getDrawable(R.drawable.marker);
		stationOverlay = new StationOverlay(this, cctv);
		mapView.getOverlays().add(stationOverlay);

		// 地图初始化完成
		center = new GeoPoint((int) (locationData.latitude * 1e6), (int) (locationData.longitude * 1e6));
		mapView.getController().animateTo(center);
		centered = true;

		ComboSeekBar radiusCombo = (ComboSeekBar) findViewById(R.id.radiusSelect);
		final int[] radiusIntArray = this.getResources().getIntArray(R.array.radius);
		List<String> radiusStringArray = new ArrayList<String>();
		// Must be set before the drawRadius call below.
		radius = radiusIntArray[0];
		for (int i = 0; i < radiusIntArray.length; i++) {
			// Labels are the radius values with a metres suffix, in the same order as the array.
			radiusStringArray.add(radiusIntArray[i] + "米");
		}
		radiusCombo.setAdapter(radiusStringArray);
		radiusCombo.setOnItemClickListener(new RadiusSelectListener(this, radiusIntArray));
		radiusCombo.setSelection(0);
		drawRadius();
		mapView.refresh();
	}

	public void drawRadius() {
		Geometry geo = new Geometry();
		// center must be non-null here; radius is the currently selected value.
		geo.setCircle(center, radius);
		Symbol circleSymbol = new Symbol();
		circleSymbol.setSurface(circleSymbol.new Color(80, 1, 146, 203), 1,
				3, circleSymbol.new Stroke(5, circleSymbol.new Color(176, 1, 146, 203)));
		Graphic circleGraphic = new Graphic(geo, circleSymbol);
		// Clearing first keeps only one circle on the overlay.
		circleOverlay.removeAll();
		circleOverlay.setData(circleGraphic);
	}

	@Override
	protected void onDestroy() {
		// The listener is removed before the map is destroyed, since its callback refreshes
		// mapView.
		locator.removeListener(locationListener);
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	public void onMapClick(GeoPoint point) {
	}

	@Override
	public void onMapDoubleClick(GeoPoint point) {
	}

	@Override
	public void onMapLongClick(GeoPoint point) {
		// A long-press both moves the marker and starts a new search at the pressed point.
		center = point;
		centerOverlay.setCenterPoint(center);
		drawRadius();
		mapView.refresh();
		// Converts microdegrees back to degrees, e.g. 116404000 becomes 116.404.
		double longitude = center.getLongitudeE6() / 1e6;
		double latitude = center.getLatitudeE6() / 1e6;
		loadNearbyStations(longitude, latitude);
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 搜索当前位置附近的监控设备
	 */
	public void onSearchNearbyTrafficvideoStation(View v) {
		BDLocation location = locator.getLastLocation();
		if (location == null) {
			CommonUtils.showToast(R.string.no_location);
			return;
		}
		// The search centers on the device fix, so the long-press marker is cleared.
		centerOverlay.removeAll();
		center = new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6));
		drawRadius();
		double longitude = location.getLongitude();
		double latitude = location.getLatitude();
		loadNearbyStations(longitude, latitude);
	}

	final void loadNearbyStations(double longitude, double latitude) {
		// Index 0 of the result is used as latitude and index 1 as longitude in the call below.
		double[] latlng = CoordinateConverter.fromBaidu(latitude, longitude);
		// The dialog cannot be cancelled, so it stays open until NearbyStationsCallback dismisses
		// it on success or failure.
		ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.search_nearby_trafficvideo_station), false, false);
		ResultCallback resultCallback = new NearbyStationsCallback(this, dialog);
		videoApi.fetchNearbyStations(latlng[1], latlng[0], radius, resultCallback);
	}

}
