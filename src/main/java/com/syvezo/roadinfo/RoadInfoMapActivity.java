/*
 * Shows a map with the traffic layer on and zoom level 17, centred on LocationManager's last
 * location when one exists; otherwise the map keeps its default centre. The remaining methods
 * forward the activity's lifecycle and saved state to the MapView, and the back button closes the
 * screen.
 */
package com.syvezo.roadinfo;

import com.syvezo.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.utils.LocationManager;

public class RoadInfoMapActivity extends Activity {
    private LocationManager locationManager;
    private MapView mapView = null;
    private MapController mapController = null;
    private LocationData locationData = null;

    /**
     * Only button_back reacts; any other view id is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roadinfo_map);
        mapView = (MapView) findViewById(R.id.baidu_map);
        mapView.setTraffic(true);
        mapController = mapView.getController();
        mapController.enableClick(true);
        mapController.setZoom(17);
        mapView.setBuiltInZoomControls(true);
        locationManager = LocationManager.getInstance();
        // locationData is filled from the last fix's coordinates, radius and direction when one
        // exists.
        locationData = new LocationData();

        if (locationManager.getLastLocation() != null) {
            BDLocation location = locationManager.getLastLocation();
            locationData.latitude = location.getLatitude();
            locationData.longitude = location.getLongitude();
            locationData.accuracy = location.getRadius();
            locationData.direction = location.getDerect();
            // Degrees are scaled to E6 integers and the cast truncates, e.g. 39.9151234 becomes
            // 39915123.
            mapController.setCenter(new GeoPoint((int) (locationData.latitude * 1e6),
                    (int) (locationData.longitude * 1e6)));
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The map restores its own state after the activity has restored its state.
        mapView.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown runs.
        mapView.destroy();
        super.onDestroy();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onPause() {
        // The map is paused before super.onPause; in onResume it likewise resumes before
        // super.onResume.
        mapView.onPause();
        super.onPause();
    }


    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }
}
