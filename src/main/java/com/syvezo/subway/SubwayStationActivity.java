/*
 * Loads a station by id and shows its name, per-line operation times and exits. onCreate reads its
 * arguments from saved state if present, otherwise from the Intent extras, and starts a refresh
 * when a station id is set. loadStation shows a progress dialog and calls SubwayApi. showStation
 * fills both lists from the station field. onSaveInstanceState writes only the arguments, not the
 * station, so a recreated activity starts the refresh again.
 */
package com.syvezo.subway;

import com.syvezo.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.umeng.common.message.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubwayStationActivity extends Activity {
	private TextView nameView;
	private TextView subtitleView;
	private ListView operationTimeList;
	private ListView exitList;
	/**
	 * 1 brings button names and the key stationName, and 0 uses the key name; any other value is
	 * logged and leaves the defaults.
	 */
	private int type = 0;
	/**
	 * -1 means there is nothing to load, so onCreate skips the refresh; a Bundle without a
	 * stationId key gives 0, not -1.
	 */
	private int stationId = -1;
	private String leftButtonName;
	private String rightButtonName;
	private int stationIndex;
	private String stationName;

	SubwayStation station = null;
	ArrayList exitItems = new ArrayList();

	private void bindViews() {
		nameView = (TextView) findViewById(R.id.subway_station_name);
		subtitleView = (TextView) findViewById(R.id.subway_station_subtitle);
		operationTimeList = (ListView) findViewById(R.id.subway_operation_time_list);
		exitList = (ListView) findViewById(R.id.subway_exit_list);
	}

	private void readArguments(Bundle bundle) {
		if (null != bundle) {
			this.type = bundle.getInt("type");
			if (this.type == 1) {
				leftButtonName = bundle.getString("btnLeftName");
				rightButtonName = bundle.getString("btnRightName");
				stationIndex = bundle.getInt("stationIndex");
				stationName = bundle.getString("stationName");
				this.stationId = bundle.getInt("stationId");
			} else if (this.type == 0) {
				stationIndex = bundle.getInt("stationIndex");
				stationName = bundle.getString("name");
				this.stationId = bundle.getInt("stationId");
			} else {
				Log.e("subway", "Activity intent bundle data type error");
			}
		}
	}

	/**
	 * The dialog cannot be cancelled and is not dismissed here; it goes to
	 * SubwayStationFetchCallback together with this activity.
	 */
	final void loadStation() {
		ProgressDialog dialog = ProgressDialog.show(this, null,
				getString(R.string.loading), false, false);
		SubwayApi.loadStations(this.stationId, new SubwayStationFetchCallback(
				this, dialog));
	}

	/**
	 * Requires station to be set, since the name, operation times and exits are all read without a
	 * null check.
	 */
	final void showStation() {

		this.nameView.setText(station.getStationName());

		List data = new ArrayList();
		// Example: "L1:06:00-23:00;L2:06:30-22:30" gives two rows; for the first, indexOf finds
		// ':' at 2, so the line name is "L1" and the time "06:00-23:00". split drops a trailing
		// empty entry after a final ';'.
		String[] timers = this.station.getOperationTime().split(";");
		for (int i = 0; i < timers.length; i++) {
			int p = timers[i].indexOf(":");
			Map map = new HashMap();
			map.put("id", i + "");
			map.put("linename", timers[i].substring(0, p));
			map.put("time", timers[i].substring(p + 1));
			data.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, data,
				R.layout.subway_operation_time_item, new String[] { "id",
						"linename", "time" }, new int[] {
						R.id.subway_operation_time_item_icon,
						R.id.subway_operation_time_item_linename,
						R.id.subway_operation_time_item_time });
		this.operationTimeList.setAdapter(adapter);

		exitItems.clear();
		for (int i = 0; i < station.getExits().size(); i++) {
			Map map = new HashMap();
			map.put("name", station.getExits().get(i).getName());
			map.put("remark", station.getExits().get(i).getRemark());
			exitItems.add(map);
		}
		SimpleAdapter exitAdapter = new SimpleAdapter(this, exitItems,
				R.layout.subway_exit_item, new String[] { "name", "remark" },
				new int[] { R.id.exitName, R.id.exitRemark });
		this.exitList.setAdapter(exitAdapter);
		this.exitList
				.setOnItemClickListener(new SubwayStationExitClickListener(this));
	}

	public void back(View view) {
		onBackPressed();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.subway_return_subwayline:
			// Type 1 reopens SubwayWebActivity with the left button name and btnChoose 1; the
			// stationlist case below mirrors this with the right name and 0.
			if (type == 1) {
				Intent intent = new Intent(this, SubwayWebActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("btnName", this.leftButtonName);
				bundle.putInt("stationIndex", this.stationIndex);
				bundle.putString("stationName", this.stationName);
				bundle.putInt("stationId", this.stationId);
				bundle.putInt("btnChoose", 1);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				onBackPressed();
			}
			break;
		case R.id.subway_return_stationlist:
			if (type == 1) {
				Intent intent = new Intent(this, SubwayWebActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("btnName", this.rightButtonName);
				bundle.putInt("stationIndex", this.stationIndex);
				bundle.putString("stationName", this.stationName);
				bundle.putInt("stationId", this.stationId);
				bundle.putInt("btnChoose", 0);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				onBackPressed();
			}
			break;
		case R.id.subway_openMap:
			// station is null until loaded, so the button does nothing before then; lat and lng
			// are unboxed and must be non-null. The keys match what SubwayMapActivity reads.
			if (null != station) {
				Intent intent = new Intent(this, SubwayMapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putDouble("longitude", station.getLng());
				bundle.putDouble("latitude", station.getLat());
				bundle.putString("title", station.getStationName());
				bundle.putSerializable("subwaystation", station);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subway_station_layout);
		bindViews();
		// Saved state wins over the Intent, so a recreated activity keeps its type and station id.
		if (savedInstanceState != null) {
			readArguments(savedInstanceState);
		} else {
			readArguments(getIntent().getExtras());
		}
		if (this.stationId != -1) {
			// Called from onCreate on the UI thread, so runOnUiThread runs the runnable at once
			// instead of posting it.
			runOnUiThread(new SubwayStationRefreshRunnable(this));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("type", type);
		outState.putString("btnLeftName", leftButtonName);
		outState.putString("btnRightName", rightButtonName);
		outState.putInt("stationIndex", stationIndex);
		// The key follows type so that readArguments finds the name where it looks for that type.
		outState.putString(type == 1 ? "stationName" : "name", stationName);
		outState.putInt("stationId", stationId);
	}

}
