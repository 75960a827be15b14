/*
 * Lists the passenger's taxi calls from the last 365 days. onCreate binds TaxiHistoryAdapter to
 * the list view and registers itself for item taps. It then asks TaxiService for the history,
 * whose reply is handed to TaxiHistoryCallback.
 */
package com.syvezo.taxi.passenger.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvezo.taxi.R;
import com.syvezo.taxi.passenger.api.TaxiService;
import com.syvezo.taxi.passenger.protocol.HistoryTaxi;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaxiHistoryActivity extends Activity implements AdapterView.OnItemClickListener {
	TaxiHistoryAdapter historyAdapter;
	private TaxiService taxiService = TaxiService.getInstance();
	List<HistoryTaxi> historyList = new ArrayList<HistoryTaxi>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taxi_history);
		historyAdapter = new TaxiHistoryAdapter(this);
		ListView historyView = (ListView) findViewById(R.id.taxi_history_list);
		historyView.setAdapter(historyAdapter);
		historyView.setOnItemClickListener(this);
		loadHistory();
	}
	
	private void loadHistory(){
		Date now = new Date();
		// 365*24*3600 fits in an int, and the trailing 1000L makes the product a long:
		// 31,536,000,000 ms, which would overflow an int.
		Date oneYearAgo = new Date(now.getTime() - 365*24*3600*1000L);
		taxiService.queryHistory(oneYearAgo, now, new TaxiHistoryCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void back(View view) {
		this.onBackPressed();
	}
	
	@Override
	public void onItemClick(AdapterView<?> listView, final View view, final int position,
			long id) {
		// Taps index historyList by position, so it must hold the same items in the same order as
		// the adapter.
		historyList.get(position).getOrderState().intValue();
	}
}
