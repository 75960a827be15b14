/*
 * Shows one subway station on a Baidu map and lists its exits. onCreate binds the map and list
 * views first. initFromIntent then reads coordinates, a title and a serialized SubwayStation from
 * the Intent and fills the exit list, and only after that is the map centred and zoomed. The
 * street-view button passes the same coordinates and title to StreetViewActivity, and each
 * lifecycle callback is forwarded to the MapView.
 */
package com.syvezo.subway;

import com.syvezo.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.activity.StreetViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SubwayMapActivity extends Activity {
    private MapView mapView = null;
    private MapController mapController = null;
    /**
     * Stay 0.0 when the Intent has no extras, because initFromIntent then sets nothing;
     * Bundle.getDouble also returns 0.0 for a missing key.
     */
    private double latitude;
    private double longitude;
    private String title;
    private ListView stationListView;
    SubwayStation station = null;
    /**
     * Raw list of name/remark maps backing the SimpleAdapter; it is cleared before refilling, so a
     * repeated call does not duplicate rows.
     */
    ArrayList exitItems = new ArrayList();

    private void initFromIntent() {
        Bundle bundle = this.getIntent().getExtras();

        if (null != bundle) {
            this.longitude = bundle.getDouble("longitude");
            this.latitude = bundle.getDouble("latitude");
            this.title = bundle.getString("title");
            // The extras must carry a SubwayStation whose exits list is non-null, since the loop
            // below reads it unchecked; a missing entry makes getSerializable return null.
            this.station = (SubwayStation) bundle.getSerializable("subwaystation");

            exitItems.clear();
            for (int i = 0; i < station.getExits().size(); i++) {
                HashMap map = new HashMap();
                map.put("name", station.getExits().get(i).getName());
                map.put("remark", station.getExits().get(i).getRemark());

                exitItems.add(map);
            }
            SimpleAdapter adapter = new SimpleAdapter(this, exitItems,
                    R.layout.subway_exit_item, new String[]{"name", "remark"},
                    new int[]{R.id.exitName, R.id.exitRemark});
            stationListView.setAdapter(adapter);
            // Runs after setAdapter because adjustListHeight measures rows through the adapter and
            // returns early when there is none.
            adjustListHeight();
            this.mapView.setVisibility(View.VISIBLE);

            stationListView
                    .setOnItemClickListener(new SubwayMapExitClickListener(this));
        }
    }

    /**
     * 动态设置ListView的高度
     */
    private void adjustListHeight() {

        ListAdapter listAdapter = stationListView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Each row is built by the adapter and measured with unspecified specs (0, 0), so it
        // reports its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, stationListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = stationListView.getLayoutParams();
        // Adds one divider per gap between rows: three 40 px rows with 2 px dividers give 120 + 2
        // × 2 = 124 px; with no rows the sum is 0 and the divider term is negative.
        params.height = totalHeight
                + (stationListView.getDividerHeight() * (listAdapter.getCount() - 1));
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        stationListView.setLayoutParams(params);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subway_map_back:
                SubwayMapActivity.this.onBackPressed();
                break;
            case R.id.subway_openStreetView:
                if (null != title) {
                    Intent intent = new Intent(this, StreetViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putDouble("longitude", longitude);
                    bundle.putDouble("latitude", latitude);
                    bundle.putString("title", title);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subway_map_layout);
        mapView = (MapView) findViewById(R.id.subway_map_mapView);
        stationListView = (ListView) findViewById(R.id.subway_map_station_list);
        initFromIntent();
        mapController = mapView.getController();
        // GeoPoint takes integer microdegrees, so a latitude of 39.5 becomes 39500000 and the cast
        // truncates any further digits; this must run after initFromIntent to use the read
        // coordinates.
        mapController.setCenter(new GeoPoint((int) (this.latitude * 1e6),
                (int) (this.longitude * 1e6)));
        mapController.setZoom(18.0f);
        this.mapView.setBuiltInZoomControls(false);
        mapController.enableClick(true);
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
}
