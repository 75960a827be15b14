package com.syvezo.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.R;

/**
 * A map centred on one point (a station or one of its exits). Reads the extras "longitude",
 * "latitude" and "title".
 */
public class StreetViewActivity extends Activity {
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.street_view_layout);
        Bundle bundle = getIntent().getExtras();
        double longitude = bundle.getDouble("longitude");
        double latitude = bundle.getDouble("latitude");
        ((TextView) findViewById(R.id.street_view_title)).setText(bundle.getString("title"));
        mapView = (MapView) findViewById(R.id.street_view_map);
        MapController mapController = mapView.getController();
        mapController.setCenter(new GeoPoint((int) (latitude * 1e6), (int) (longitude * 1e6)));
        mapController.setZoom(18f);
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        mapView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }
}
