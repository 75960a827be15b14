/*
 * Shows the assigned taxi once a call succeeds: plate and company in an info panel, plus a map
 * with the passenger's own location, the pickup marker and the driver's marker. onCreate reads the
 * CallTaxi and the pickup coordinates from the intent, builds the overlays and posts the polling
 * runnable. updateTaxiPosition is where driver positions enter, moving the marker and panning to
 * it. Location fixes come through TrackLocationListener, which is registered with the shared
 * LocationManager in onCreate and removed in onDestroy. Leaving by back sets backPressed and drops
 * pending polls, and onDestroy clears all pending messages.
 */
package com.syvezo.taxi.passenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.utils.LocationManager;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.TileDirection;
import com.syvezo.taxi.R;
import com.syvezo.taxi.passenger.api.TaxiService;
import com.syvezo.taxi.passenger.protocol.CallTaxi;
import com.syvezo.taxi.passenger.protocol.TrackTaxi;

public class TaxiTrackActivity extends Activity {

    TaxiService taxiService = TaxiService.getInstance();

    /**
     * Order details from the waiting screen under the "taxi_info" key.
     */
    CallTaxi taxi;

    MapView mapView = null;
    private MapController mapController = null;

    private LocationManager locationManager;
    LocationData locationData = null;
    /**
     * Created by a field initializer, so it exists before onCreate registers it and when onDestroy
     * removes it.
     */
    private TrackLocationListener locationListener = new TrackLocationListener(this);
    MyLocationOverlay myLocationOverlay;

    PopupOverlay popupOverlay = null;
    View popView = null;
    TextView popLabel;
    private TrackOverlay driverOverlay;

    private View orderInfoView;

    private boolean active = true;
    /**
     * Set to true once the user backs out of this screen.
     */
    boolean backPressed = false;
    Handler handler = new Handler();
    /**
     * Posted once at the end of onCreate; it is removed on back and, along with every other
     * message, in onDestroy.
     */
    Runnable refreshRunnable = new TrackPollTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi_track);

        // The extra is required, because showTaxiInfo dereferences it straight away.
        taxi = (CallTaxi) getIntent().getSerializableExtra("taxi_info");
        showTaxiInfo();

        orderInfoView = findViewById(R.id.taxi_order_info);
        orderInfoView.setOnTouchListener(new OrderInfoTouchListener(this));
        ((RelativeLayout)findViewById(R.id.taxi_track_pannel)).bringChildToFront(orderInfoView);

        mapView = (MapView) findViewById(R.id.taxi_track_mapview);
        mapController = mapView.getController();
        mapController.setOverlookingGesturesEnabled(false);
        mapController.setRotationGesturesEnabled(false);
        // Tilt and rotation gestures are off, and the zoom is fixed at level 17 at start.
        mapController.setZoom(17);

        locationManager = LocationManager.getInstance();
        locationManager.addListener(locationListener);

        locationData = new LocationData();
        // Without a cached fix, locationData keeps its default values and the map keeps its
        // default centre.
        if (locationManager.getLastLocation() != null) {
            BDLocation lastLocation = locationManager.getLastLocation();
            locationData.latitude = lastLocation.getLatitude();
            locationData.longitude = lastLocation.getLongitude();
            locationData.accuracy = lastLocation.getRadius();
            locationData.direction = lastLocation.getDerect();
            // Degrees become microdegrees, so 39.9 becomes 39900000; the cast drops any fraction
            // beyond that.
            mapController.setCenter(new GeoPoint((int) (locationData.latitude * 1e6), (int) (locationData.longitude * 1e6)));
        }

        myLocationOverlay = new MyLocationOverlay(mapView);
        myLocationOverlay.setData(locationData);
        mapView.getOverlays().add(myLocationOverlay);
        myLocationOverlay.enableCompass();

        driverOverlay = new TrackOverlay(this, getResources().getDrawable(R.drawable.taxi_pin_driver));

        // Pickup coordinates arrive as microdegree ints and default to 0 when missing.
        GeoPoint fromGeo = new GeoPoint(getIntent().getIntExtra("src_latE6", 0), getIntent().getIntExtra("src_lngE6", 0));
        driverOverlay.showPassengerMarker(fromGeo);
        mapView.getOverlays().add(driverOverlay);

        mapView.refresh();

        popView = LayoutInflater.from(this).inflate(R.layout.popview, null);
        popLabel = (TextView) popView.findViewById(R.id.pop_label);
        popupOverlay = new PopupOverlay(mapView, new TrackPopupClickListener(this));

        // The first poll runs once onCreate has returned and the main thread reaches the queued
        // message.
        handler.post(refreshRunnable);
    }

    private void showTaxiInfo() {
        // The title and the car number both show the plate, while the driver name field shows the
        // company.
        TextView titleView = (TextView) findViewById(R.id.taxi_track_title);
        titleView.setText(taxi.getPlate());
        TextView nameView = (TextView) findViewById(R.id.taxi_driver_name);
        nameView.setText(taxi.getCompany());
        TextView carNoView = (TextView) findViewById(R.id.car_no);
        carNoView.setText(taxi.getPlate());
        ImageButton callView = (ImageButton) findViewById(R.id.call);
        // The call button is always disabled on this screen.
        callView.setEnabled(false);
    }

    /**
     * The marker is moved and the map redrawn before the camera pans; the target converts degrees
     * to microdegrees.
     */
    final void updateTaxiPosition(TrackTaxi driver) {
        driverOverlay.showTaxiMarker(driver);
        mapView.refresh();
        mapController.animateTo(new GeoPoint((int)(driver.getLat() * 1E6), (int)(driver.getLng() * 1E6)));
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * TrackDialogListener handles the confirming button, while the other button has no listener
     * and only closes the dialog.
     */
    public void cancelCallTaxi(View view) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.alert)
                .setMessage(R.string.alert_taxi_call_cancel)
                .setNegativeButton(R.string.taxi_call_cancel, new TrackDialogListener(this))
                .setPositiveButton(R.string.taxi_call_not_cancel, null)
                .create()
                .show();
    }

    public void moveMapToMyLocation(View view) {
        // Does nothing until the location manager has a fix.
        BDLocation location = locationManager.getLastLocation();
        if (location != null) {
            mapController.animateTo(new GeoPoint((int)(location.getLatitude() * 1E6), (int)(location.getLongitude() * 1E6)));
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is set and pending polls are removed before super closes the screen.
        backPressed = true;
        handler.removeCallbacks(refreshRunnable);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Passing null removes every pending runnable and message, polls included.
            handler.removeCallbacksAndMessages(null);
        }

        // Detaching the listener stops the shared location manager from calling back into a
        // destroyed activity.
        locationManager.removeListener(locationListener);

        mapView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The map view is paused and resumed along with the activity.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Map state is saved and restored through the same bundle as the activity's own state.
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

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs again on every focus change, tiling the info panel background along the X axis.
        CommonUtils.tileBackground(this, orderInfoView, R.drawable.taxi_paper_driverinfo, TileDirection.X);
    }

}
