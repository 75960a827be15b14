/*
 * Flight screen built on the inherited web page activity; beyond the base setup it only sets the
 * page title after super.onCreate.
 */
package com.syvezo.flight;

import android.os.Bundle;

import com.syvezo.hangzhou.LianYuanWebActivity;

/**
 * Flight page: the bundled flight_index.html asset that LianYuanWebActivity loads.
 */
public class FlightActivity extends LianYuanWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitleView.setText("航班");
	}
}
