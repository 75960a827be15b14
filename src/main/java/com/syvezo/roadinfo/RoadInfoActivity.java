/*
 * Lists road conditions either near the user's last known location or matching a typed road name.
 * Typing is debounced: each edit reschedules run() 400 ms later, and run() searches by name, or
 * loads nearby roads when the box is empty. nearbyMode records which kind of query ran last, so
 * pull-to-refresh can repeat it. Both query callbacks replace roadConditions, which the adapter
 * reads directly, and stop the refresh spinner.
 */
package com.syvezo.roadinfo;

import com.syvezo.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class RoadInfoActivity extends Activity implements TextWatcher, Runnable {
    EditText searchEditText;
    PullToRefreshListView listView;
    /**
     * Starts true because onCreate begins with a nearby load.
     */
    Boolean nearbyMode = true;
    /**
     * Shared with the adapter and both callbacks, and updated in place rather than replaced.
     */
    List<RoadCondition> roadConditions = new ArrayList<RoadCondition>();
    BaseAdapter adapter = new RoadConditionAdapter(this);

    public void loadNearbyRoads() {
        nearbyMode = true;
        BDLocation location = LocationManager.getInstance().getLastLocation();
        // With no last location the list is emptied and the spinner stopped here, since no request
        // is sent that would stop it.
        if (location == null) {
            listView.onRefreshComplete();
            roadConditions.clear();
            adapter.notifyDataSetChanged();
            CommonUtils.showToast("获取当前位置失败");
        } else {
            // Longitude is passed before latitude, with a range of 0.
            RoadInfoApi.queryNearby(location.getLongitude(), location.getLatitude(), 0, new NearbyRoadCallback(this));
        }
    }

    public void searchRoadsByName(String roadName) {
        nearbyMode = false;
        RoadInfoApi.queryByName(roadName, new RoadNameCallback(this));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removing the pending run first means a burst of keystrokes produces one query, 400 ms
        // after the last edit.
        searchEditText.removeCallbacks(this);
        searchEditText.postDelayed(this, 400);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void back(View view) {
        onBackPressed();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mapButton:
                Intent intent = new Intent(this, RoadInfoMapActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseinfo);

        View switchView = findViewById(R.id.switch_view);
        switchView.setVisibility(View.GONE);
        searchEditText = (EditText) findViewById(R.id.search_name);
        searchEditText.setHint("请输入道路名称");
        searchEditText.addTextChangedListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.info_base_list_view);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RoadListRefreshListener(this));
        // Runs after listView is assigned, which the no-location branch of loadNearbyRoads needs.
        loadNearbyRoads();
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void run() {
        String name = searchEditText.getText().toString();
        // An empty box, including one cleared after a name search, switches back to nearby mode.
        if (TextUtils.isEmpty(name)) {
            loadNearbyRoads();
        } else {
            searchRoadsByName(name);
        }
    }
}
