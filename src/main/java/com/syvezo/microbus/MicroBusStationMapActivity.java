/*
 * Map screen for micro-bus stations around a center point. It shows the user's position, a center
 * marker, a shaded circle for the search radius, and station markers with a popup that can start a
 * route. The center and radius arrive as intent extras from the list screen. A long press, the
 * my-location button or a new radius moves or resizes the circle and calls queryStations, and
 * StationRefreshCallback takes the results. Each lifecycle method forwards to the MapView, and the
 * location listener is removed before the map is destroyed.
 */
package com.syvezo.microbus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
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
import com.syvezo.common.utils.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class MicroBusStationMapActivity extends Activity implements
        MKMapTouchListener {
	MyLocationOverlay myLocationOverlay;

	LocationManager locator;
	/**
	 * Filled from the last fix at startup. If no fix exists yet, it keeps the default LocationData
	 * values.
	 */
	LocationData locationData = null;
	private UserLocationListener locationListener = new UserLocationListener(this);

	MapView mapView = null;
	MapController mapController = null;
	private StationCenterOverlay centerOverlay;
	private GraphicsOverlay circleOverlay;
    StationMarkerOverlay stationOverlay;

    StationRepository repository;

	int radius;
	/**
	 * Point that the circle and the queries are based on, in integer millionths of a degree.
	 */
	GeoPoint center;

    View popupView = null;
    TextView nameView, addressView;
    PopupOverlay popupOverlay = null;

    /**
     * hasCenter becomes true in onCreate, once the map has panned to the center passed in.
     */
    boolean hasCenter = false;
    boolean followLocation = true;

	/**
	 * 返回按钮时间监听，后退
	 * 
	 * @param view
	 */
	public void back(View view) {
		onBackPressed();
	}

	/**
	 * Does nothing while no center is set; otherwise it pans the map back to the search point.
	 */
	public void moveMapToCenter(View view) {
		if (center != null) {
			mapView.getController().animateTo(center);
		}
	}

    /**
     * The dialog is created non-cancelable and handed to StationRefreshCallback along with the
     * query.
     */
    final void queryStations(double lng, double lat) {
        ProgressDialog progress = ProgressDialog.show(this, null, getString(R.string.query_running), false, false);
        repository.fetchNearby(lng, lat, radius, new StationRefreshCallback(this, progress));
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mircobus_map);

        repository = StationRepository.getInstance();

		mapView = (MapView) findViewById(R.id.bmapsView);
		mapController = mapView.getController();
		mapController.enableClick(true);
		mapController.setZoom(17);
		mapView.regMapTouchListner(this);

		locator = LocationManager.getInstance();
		locator.addListener(locationListener);

		locationData = new LocationData();
		// With a previous fix, the map starts centered on it.
		if (locator.getLastLocation() != null) {
			BDLocation location = locator.getLastLocation();
			locationData.latitude = location.getLatitude();
			locationData.longitude = location.getLongitude();
			locationData.accuracy = location.getRadius();
			locationData.direction = location.getDerect();
			mapController.setCenter(new GeoPoint(
					(int) (locationData.latitude * 1e6),
					(int) (locationData.longitude * 1e6)));
		}

		// Overlays are added in this order: location, center marker, radius circle, station
		// markers.
		myLocationOverlay = new MyLocationOverlay(mapView);
		myLocationOverlay.setData(locationData);
		mapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();

        Drawable centerMarker = getResources().getDrawable(R.drawable.sel);
        centerOverlay = new StationCenterOverlay(this, centerMarker);
        mapView.getOverlays().add(centerOverlay);

        circleOverlay = new GraphicsOverlay(mapView);
        mapView.getOverlays().add(circleOverlay);

        Drawable stationMarker = getResources().getDrawable(R.drawable.ic_mic_station);
        stationOverlay = new StationMarkerOverlay(this, stationMarker);
        mapView.getOverlays().add(stationOverlay);
        // Stations already held in the shared repository, such as those from the list screen, get
        // markers at once instead of waiting for a new query.
        if (repository.getStations().size() > 0) {
            stationOverlay.refreshMarkers();
        }

        int lng, lat;
        // Missing extras default to 0 for both coordinates and 1000 for the radius. GeoPoint takes
        // latitude first.
        lng = getIntent().getIntExtra("lng", 0);
        lat = getIntent().getIntExtra("lat", 0);
        radius = getIntent().getIntExtra("radius", 1000);
		center = new GeoPoint(lat, lng);

        if (center != null) {
            mapView.getController().animateTo(center);
            hasCenter = true;
        }

        // The popup layout is inflated once, and its name and address views are kept in fields for
        // reuse on every station tap.
        popupView = super.getLayoutInflater().inflate(R.layout.station_popup_layout, null);
        nameView = (TextView) popupView.findViewById(R.id.name);
        addressView = (TextView) popupView.findViewById(R.id.address);
        popupOverlay = new PopupOverlay(mapView, new PopupRouteListener(this));

        ComboSeekBar radiusBar = (ComboSeekBar) findViewById(R.id.seek_bar);
        int[] radiusOptions = getResources().getIntArray(R.array.radii);
        List<String> texts = new ArrayList<String>();
        // Selects the bar position whose value equals the passed radius. For example, a radius of
        // 1000 with options {500, 1000, 2000} selects position 1. If no option matches, position 0
        // is selected, but radius keeps the passed value.
        int defaultPos = 0;
        for (int i = 0; i < radiusOptions.length; i++) {
            texts.add(radiusOptions[i] + "米");
            if (radiusOptions[i] == radius) {
                defaultPos = i;
            }
        }
        radiusBar.setAdapter(texts);
        radiusBar.setSelection(defaultPos);
        radiusBar.setOnItemClickListener(new RadiusChangeListener(this, radiusOptions));

        // Draws the circle for the starting center and radius. Later changes go through
        // drawRadiusCircle again.
        drawRadiusCircle();

        mapView.refresh();
	}

    /**
     * Rebuilds the circle graphic from the current center and radius. The old circle is removed
     * before the new one is set, and the map is redrawn separately by refresh().
     */
    public void drawRadiusCircle() {
        Geometry circleGeometry = new Geometry();
        circleGeometry.setCircle(center, radius);

        Symbol symbol = new Symbol();
        Symbol.Color fillColor = symbol.new Color(80, 1, 146, 203);
        Symbol.Color strokeColor = symbol.new Color(176, 1, 146, 203);

        symbol.setSurface(fillColor, 1, 3, symbol.new Stroke(5, strokeColor));

        Graphic circle = new Graphic(circleGeometry, symbol);

        circleOverlay.removeAll();
        circleOverlay.setData(circle);
    }

	@Override
	protected void onDestroy() {
		// Unregistered first, so later location updates no longer reach this screen.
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

	/**
	 * A long press makes the pressed point the new center. The marker, circle and map are updated
	 * first, then stations are queried around that point with the current radius.
	 */
	@Override
	public void onMapLongClick(GeoPoint point) {
        center = point;

        centerOverlay.showCenter(center);

        drawRadiusCircle();
        mapView.refresh();

        // Converts integer millionths back to degrees for the query: 31230400 gives 31.2304.
        double lng = center.getLongitudeE6() / 1E6;
        double lat = center.getLatitudeE6() / 1E6;
        queryStations(lng, lat);
	}

	@Override
	protected void onPause() {
		/**
		 * MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		 */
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
		/**
		 * MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		 */
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * Recenters on the last device fix: the center marker is cleared rather than moved, the circle
	 * is redrawn, and stations are queried there. With no fix, only a toast is shown.
	 */
	public void onSearchNearbyMicroBusStation(View view) {
		BDLocation location = locator.getLastLocation();
		if (location == null) {
            CommonUtils.showToast(R.string.err_location_not_ready);
		} else {
            centerOverlay.removeAll();
            center = new GeoPoint((int)(location.getLatitude() * 1E6), (int)(location.getLongitude() * 1E6));
            drawRadiusCircle();

            queryStations(location.getLongitude(), location.getLatitude());
		}
	}
}
