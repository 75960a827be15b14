/*
 * Builds two place records from the launch extras, shows their names, centres the map on the start
 * and draws start and end markers in one overlay. The route button passes both records on to the
 * planning screen. The map view follows the activity lifecycle through onPause, onResume and
 * onDestroy.
 */
package com.syvezo.poi;

import com.syvezo.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.model.PoiInfo;

/**
 * Shows the start and end of a driving route on the map (both in Baidu coordinates; the start
 * arrives as doubles, the end as floats) and hands them on to the route planning screen.
 */
public class DrivingRouteMapActivity extends Activity {
    private MapView mapView;
    private PoiInfo startPoi, endPoi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driving_route_map);
        Intent intent = getIntent();
        startPoi = new PoiInfo();
        startPoi.setName(intent.getStringExtra("start_name"));
        // Degrees are scaled to micro-degrees and truncated: a latitude of 30.5 becomes 30500000;
        // a missing extra gives 0.
        startPoi.setLatE6((int) (intent.getDoubleExtra("start_lat", 0) * 1E6));
        startPoi.setLngE6((int) (intent.getDoubleExtra("start_lng", 0) * 1E6));
        endPoi = new PoiInfo();
        endPoi.setName(intent.getStringExtra("end_name"));
        // The end point is read with getFloatExtra, matching how the nearby list sends it; a
        // double read of a float extra finds no value and falls back to 0.
        endPoi.setLatE6((int) (intent.getFloatExtra("end_lat", 0) * 1E6));
        endPoi.setLngE6((int) (intent.getFloatExtra("end_lng", 0) * 1E6));

        ((TextView) findViewById(R.id.route_start_name)).setText(startPoi.getName());
        ((TextView) findViewById(R.id.route_end_name)).setText(endPoi.getName());

        mapView = (MapView) findViewById(R.id.route_map);
        GeoPoint start = new GeoPoint(startPoi.getLatE6(), startPoi.getLngE6());
        mapView.getController().setCenter(start);
        // The overlay's default marker is the start icon; each item then sets its own marker.
        ItemizedOverlay<OverlayItem> routeOverlay = new ItemizedOverlay<OverlayItem>(
                getResources().getDrawable(R.drawable.route_start), mapView);
        OverlayItem startItem = new OverlayItem(start, startPoi.getName(), startPoi.getName());
        startItem.setMarker(getResources().getDrawable(R.drawable.route_start));
        routeOverlay.addItem(startItem);
        OverlayItem endItem = new OverlayItem(new GeoPoint(endPoi.getLatE6(), endPoi.getLngE6()),
                endPoi.getName(), endPoi.getName());
        endItem.setMarker(getResources().getDrawable(R.drawable.route_end));
        routeOverlay.addItem(endItem);
        // Redraws the map once the overlay has been added.
        mapView.getOverlays().add(routeOverlay);
        mapView.refresh();
    }

    public void goRoutePlan(View view) {
        Intent intent = new Intent(this, DrivingRoutePlanActivity.class);
        // PoiInfo is put as an extra, so it must be Serializable or Parcelable.
        intent.putExtra("start", startPoi);
        intent.putExtra("end", endPoi);
        startActivity(intent);
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    protected void onPause() {
        // Lifecycle calls are forwarded to the map view before the superclass call.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the map view; it is not touched after this.
        mapView.destroy();
        super.onDestroy();
    }
}
