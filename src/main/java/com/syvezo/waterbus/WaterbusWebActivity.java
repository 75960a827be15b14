/*
 * Map screen built on WebViewActivity. It loads a local waterbus HTML page and exposes this
 * activity to the page's JavaScript as "demo". The page calls pointInfo when a station is picked
 * and detail when a line is picked, and both move their work onto the UI thread. A station result
 * appears in a bottom popup that lists its lines while the window is dimmed. A map touch or an
 * outside touch closes the popup, and the dismiss listener restores opacity.
 */
package com.syvezo.waterbus;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvezo.R;
import com.syvezo.activity.WebViewActivity;

import java.util.List;

public class WaterbusWebActivity extends WebViewActivity {

	/**
	 * Built once in onCreate. The listeners and showStationInfoWindow assume it exists.
	 */
	PopupWindow popupWindow;
	TextView stationNameView;
	TextView stationInfoView;

	double stationLat;
	double stationLon;
	String stationName;
	int stationId;

	/**
	 * LineListAdapter reads this directly; showStationInfoWindow replaces it before notifying the
	 * adapter.
	 */
	List<WaterbusLine> lineList;

	private BaseAdapter mAdapter = new LineListAdapter(this);

	/**
	 * Alpha 1 restores full opacity; the popup uses 0.4 while it shows.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	@JavascriptInterface
	public void detail(int lineId, String lineName) {
		// Calls from the JavaScript bridge arrive off the UI thread, so the dialog and the request
		// are posted to the UI thread.
		runOnUiThread(() -> queryWaterbusLine(lineId));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		// Maps screen density to a default zoom: low gives CLOSE, high gives FAR, and every other
		// density keeps MEDIUM.
		ZoomDensity density = ZoomDensity.MEDIUM;
		int dpi = getResources().getDisplayMetrics().densityDpi;
		switch (dpi) {
		case DisplayMetrics.DENSITY_LOW:
			density = ZoomDensity.CLOSE;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			density = ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			density = ZoomDensity.FAR;
			break;
		}
		webSettings.setDefaultZoom(density);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		mWebView.setInitialScale(80);

		// Registered before loadUrl, so the page can call detail and pointInfo from its first
		// load.
		mWebView.addJavascriptInterface(this, "demo");

		mWebView.loadUrl("file:///android_asset/waterbus.html");

		View contentView = LayoutInflater.from(this).inflate(R.layout.waterbus_map_popup, null);
		stationNameView = (TextView) contentView.findViewById(R.id.stationNameView);
		stationInfoView = (TextView) contentView.findViewById(R.id.stationInfoView);
		ListView lineListView = (ListView) contentView.findViewById(R.id.lineListView);
		lineListView.setAdapter(mAdapter);

		// init the popup window
		popupWindow = new PopupWindow(contentView);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// An outside touch dismisses the popup, and PopupDismissListener then restores opacity.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));

		// register touch listener
		mWebView.setOnTouchListener(new PopupTouchListener(this));
	}

	@JavascriptInterface
	public void pointInfo(int stationIndex, int id, String name, String lng, String lat) {
		this.stationName = name;
		// The page sends the coordinates as strings, with lng before lat. Double.valueOf throws
		// NumberFormatException on a non-numeric value.
		this.stationLat = Double.valueOf(lat);
		this.stationLon = Double.valueOf(lng);
		this.stationId = id;
		this.runOnUiThread(new StationInfoRunnable(this, stationIndex));
	}

	/**
	 * query waterbus line info
	 */
	public void queryWaterbusLine(int lineId) {
		// The dialog can't be cancelled by the user; it is handed to the callback along with the
		// activity.
		ProgressDialog progressDialog = ProgressDialog.show(this, null,
				getString(R.string.progress_fetch_line), false, false);
		WaterbusApi.fetchLine(lineId, new LineQueryCallback(this, progressDialog));
	}

	/**
	 * query waterbus station info
	 */
	public void queryWaterbusStation(int id) {
		ProgressDialog progressDialog = ProgressDialog.show(this, null,
				getString(R.string.progress_fetch_line), false, false);
		// Shows the same progress text as the line query.
		WaterbusApi.fetchStation(id, new StationQueryCallback(this,progressDialog));
	}

	public void showStationInfoWindow(WaterbusStation station) {
		// A null station leaves the popup unchanged.
		if (station != null) {
			stationNameView.setText(station.getStationName());

			lineList = station.getWaterbusList();
			// The format takes the line count, 0 when the list is null, followed by the station
			// name.
			stationInfoView.setText(String.format("共有%d条线路经过%s", lineList == null ? 0
					: lineList.size(), station.getStationName()));
			mAdapter.notifyDataSetChanged();

			// Only the first show dims the window. A station picked while the popup is open just
			// refreshes its contents.
			if (!popupWindow.isShowing()) {
				popupWindow
						.showAtLocation(mWebView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				popupWindow.update();
				backgroundAlpha(0.4f);
			}
		}
	}

}
