/*
 * Guidance screen that reads its launch extras and fills three text fields from them: start name,
 * end name and the route mode inserted into a formatted string.
 */
package com.syvezo.poi;

import com.syvezo.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Guidance screen: shows the route's start and end names and the planning mode it was started
 * with (the bundle of DrivingRoutePlanActivity.startNavigation).
 */
public class BNavigatorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigator);
        // Expects launch extras; when started without any, this is null.
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.navi_start_name)).setText(extras.getString("start_name"));
        ((TextView) findViewById(R.id.navi_end_name)).setText(extras.getString("end_name"));
        ((TextView) findViewById(R.id.navi_calc_mode)).setText(
                getString(R.string.navi_calc_mode, extras.getInt("calcroute_mode")));
    }

    /**
     * Takes a View so a layout can bind it as a click handler; it acts like the system back key.
     */
    public void back(View view) {
        onBackPressed();
    }
}
