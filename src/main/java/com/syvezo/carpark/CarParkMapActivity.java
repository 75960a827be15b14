/*
 * Shows car parks on a map inside a drawn search circle around a center point. The starting intent
 * supplies the center, in degrees times one million, and the radius. A long press moves the
 * center, and a button recenters on the device's last location; both paths update center, redraw
 * the circle and query again. drawSearchCircle reads center and radius, so both must be set before
 * it runs. Station markers come from the list held by CarParkService, and the activity's lifecycle
 * calls are forwarded to the MapView.
 */
package com.syvezo.carpark;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.Symbol;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.elvoro.comboseekbar.ComboSeekBar;
import com.syvezo.R;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.CoordinateConverter;
import com.syvezo.common.utils.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class CarParkMapActivity extends Activity implements MKMapTouchListener {
	StationOverlay stationOverlay;
	MapView mapView = null;
	MapController mapController = null;
	LocationData locationData = null;
	MyLocationOverlay locationOverlay;
	LocationManager locationService;
	View popupView = null;
	TextView nameText, addressText, spaceText;
	ImageView iconView;
	PopupOverlay popupOverlay = null;
	CarParkService service;
	private CenterOverlay pinOverlay;
	private GraphicsOverlay circleOverlay;
	boolean centered = false;
	boolean followMyLocation = true;
	int radius;

	private LocationReceiver locationListener = new LocationReceiver(this);
	/**
	 * Current search center in E6 coordinates, read by drawSearchCircle and moveMapToCenter.
	 */
	GeoPoint center;

	/**
	 * Takes degrees in map coordinates and converts them, then passes index 1 as longitude and
	 * index 0 as latitude; CarParkQueryCallback gets the results along with the dialog.
	 */
	final void searchNearby(double lng, double lat) {
		final double[] results = CoordinateConverter.fromBaidu(lat, lng);
		final ProgressDialog dialog = ProgressDialog.show(this, null,
				getString(R.string.querying), false, false);
		service.queryNearby(results[1], results[0], radius,
				new CarParkQueryCallback(this, dialog));
	}

	/**
	 * Builds a circle of the current radius around center and replaces whatever the circle overlay
	 * held, so only this circle remains in it.
	 */
	public void drawSearchCircle() {
		Geometry circleGeometry = new Geometry();
		circleGeometry.setCircle(center, radius);
		Symbol circleSymbol = new Symbol();
		Symbol.Color circleColor = circleSymbol.new Color(80, 1, 146, 203);
		circleSymbol.setSurface(circleColor, 1, 3, circleSymbol.new Stroke(5,
				circleSymbol.new Color(176, 1, 146, 203)));
		Graphic circle = new Graphic(circleGeometry, circleSymbol);
		circleOverlay.removeAll();
		circleOverlay.setData(circle);
	}

	public void back(View v) {
		onBackPressed();
	}

	public void moveMapToCenter(View v) {
		if (center != null) {
			mapView.getController().animateTo(center);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_park_map);
		service = CarParkService.getInstance();

		mapView = (MapView) findViewById(R.id.bmapsView);
		mapController = mapView.getController();
		mapController.enableClick(true);
		mapController.setZoom(17);
		mapView.regMapTouchListner(this);
		locationService = LocationManager.getInstance();
		// Registered here and removed in onDestroy, so the shared location manager stops calling
		// into this activity once it is gone.
		locationService.addListener(locationListener);
		locationData = new LocationData();
		// With a last fix, the map centers on it at once; for example, latitude 30.28 becomes the
		// E6 value 30280000.
		if (locationService.getLastLocation() != null) {
			final BDLocation bdLocation = locationService.getLastLocation();
			locationData.latitude = bdLocation.getLatitude();
			locationData.longitude = bdLocation.getLongitude();
			locationData.accuracy = bdLocation.getRadius();
			locationData.direction = bdLocation.getDerect();
			mapController
					.setCenter(new GeoPoint((int) (locationData.latitude * 1e6),
							(int) (locationData.longitude * 1e6)));
		}
		locationOverlay = new MyLocationOverlay(mapView);
		locationOverlay.setData(locationData);
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();

		Drawable centerMarker = getResources().getDrawable(R.drawable.pin);
		pinOverlay = new CenterOverlay(this, centerMarker);
		mapView.getOverlays().add(pinOverlay);
		circleOverlay = new GraphicsOverlay(mapView);
		mapView.getOverlays().add(circleOverlay);
		Drawable marker = getResources().getDrawable(
				R.drawable.iconmarka);
		stationOverlay = new StationOverlay(this, marker);
		mapView.getOverlays().add(stationOverlay);
		// Markers for any stations already in the shared list, such as the list screen's results,
		// appear immediately.
		if (service.getStations().size() > 0) {
			stationOverlay.populateStations();
		}

		int lng = getIntent().getIntExtra("lng", 0);
		int lat = getIntent().getIntExtra("lat", 0);
		// Missing extras give a center of 0,0 and a radius of 1000.
		radius = getIntent().getIntExtra("radius", 1000);
		center = new GeoPoint(lat, lng);
		if (center != null) {
			mapView.getController().animateTo(center);
			centered = true;
		}

		popupView = super.getLayoutInflater().inflate(R.layout.poi_popup, null);
		nameText = (TextView) popupView.findViewById(R.id.name_text);
		addressText = (TextView) popupView.findViewById(R.id.address_text);
		spaceText = (TextView) popupView.findViewById(R.id.space_text);
		iconView = (ImageView) popupView.findViewById(R.id.icon_view);
		// MapPopupClickListener reads this view's tag as the index of the station the popup shows.
		popupOverlay = new PopupOverlay(mapView, new MapPopupClickListener(
				this));

		ComboSeekBar radiusBar = (ComboSeekBar) findViewById(R.id.miniRadiusBar);
		int[] radiusValues = super.getResources().getIntArray(
				R.array.radius_values);
		List<String> radiusRange = new ArrayList<String>();
		// Selects the bar position whose value equals the received radius. If none matches,
		// position 0 stays selected, and a repeated value selects its last position.
		int selected = 0;
		for (int i = 0; i < radiusValues.length; i++) {
			radiusRange.add(String.valueOf(radiusValues[i]) + "米");
			if (radiusValues[i] == radius) {
				selected = i;
			}
		}
		radiusBar.setAdapter(radiusRange);
		radiusBar.setSelection(selected);
		radiusBar.setOnItemClickListener(new MapRadiusSelectListener(this,
				radiusValues));

		// Relies on center and radius set above; the refresh that follows redraws all overlays.
		drawSearchCircle();
		mapView.refresh();
	}

	public void onSearchNearbyCarParkStation(View v) {
		BDLocation myLocation = locationService.getLastLocation();
		if (myLocation == null) {
			CommonUtils.showToast(R.string.location_failed);
			return;
		}
		// The dropped pin is cleared because the search now centers on the device; center is
		// rebuilt in E6 before the circle is drawn.
		pinOverlay.removeAll();
		this.center = new GeoPoint((int) (1e6 * myLocation.getLatitude()),
				(int) (1e6 * myLocation.getLongitude()));
		drawSearchCircle();
		searchNearby(myLocation.getLongitude(), myLocation.getLatitude());
	}

	protected void onDestroy() {
		locationService.removeListener(locationListener);
		mapView.destroy();
		super.onDestroy();
	}

	public void onMapClick(GeoPoint point) {
	}

	@Override
	public void onMapDoubleClick(GeoPoint point) {

	}

	/**
	 * A long press makes the pressed point the new center: the pin moves there, the circle is
	 * redrawn, and the query uses the point scaled back to degrees, so a latitude E6 of 30280000
	 * becomes 30.28.
	 */
	@Override
	public void onMapLongClick(GeoPoint point) {
		this.center = point;
		pinOverlay.setCenterPoint(center);
		drawSearchCircle();
		mapView.refresh();
		searchNearby(center.getLongitudeE6() / 1e6, center.getLatitudeE6() / 1e6);
	}

	/**
	 * These lifecycle and state calls are forwarded to the MapView, so the map pauses, resumes and
	 * keeps its state with the activity.
	 */
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		mapView.onSaveInstanceState(bundle);
	}
}
