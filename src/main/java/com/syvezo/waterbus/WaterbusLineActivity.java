/*
 * Detail screen for one waterbus line. onCreate takes the line from the Intent's "line" extra,
 * keeps its station list in a field, then fills the header text views and attaches the station
 * adapter. The adapter reads the stations field on every call, so stations must be set before
 * bindViews attaches it.
 */
package com.syvezo.waterbus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvezo.R;

import java.util.List;

public class WaterbusLineActivity extends Activity {

	WaterbusLine line;
	List<WaterbusStation> stations;

	/**
	 * Created together with the activity. The adapter reads stations only when the list asks for
	 * rows, so stations may still be null at this point.
	 */
	private BaseAdapter adapter = new WaterbusLineAdapter(this);

	public void bindViews() {
		TextView lineNameView = (TextView) findViewById(R.id.lineNameView);
		lineNameView.setText(line.getLineName());

		TextView startStationView = (TextView) findViewById(R.id.startStationView);
		startStationView.setText(line.getStartStationName());

		TextView endStationView = (TextView) findViewById(R.id.endStationView);
		endStationView.setText(line.getEndStationName());

		TextView operationTimeView = (TextView) findViewById(R.id.operationTimeView);
		operationTimeView.setText(line.getOperationTime());

		ListView listLineView = (ListView) findViewById(R.id.listLineView);
		listLineView.setAdapter(adapter);
		
	}

	public void back(View v) {
		this.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.waterbus_line_info);
		
		Intent intent = getIntent();
		// The caller must supply a WaterbusLine under "line", because the next line dereferences
		// it.
		line = (WaterbusLine) intent.getSerializableExtra("line");
		stations = line.getStations();

		bindViews();
	}

}
