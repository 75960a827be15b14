/*
 * Shows a fixed web login page inside a WebView with JavaScript and zoom enabled, and a fixed
 * title. The two client classes in this package keep navigation in the view and hide the page
 * header.
 */
package com.syvezo.carcontrol;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvezo.R;

public class CarControlWebActivity extends Activity {
	protected TextView titleView;
	protected WebView webView;

	public void back(View v) {
		onBackPressed();
	}

	/**
	 * Back first steps through the WebView's own history; only when there is no earlier page does
	 * it close the activity.
	 */
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_control_web);
		titleView = (TextView) findViewById(R.id.title_view);
		webView = (WebView) findViewById(R.id.activity_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setSavePassword(false);
		webView.setWebViewClient(new ActivityWebViewClient(this));
		webView.setWebChromeClient(new ActivityWebChromeClient(this));
		webView.loadUrl("https://apply.hzcb.gov.cn/apply/app/hzjt/person/login");
		titleView.setText("小客车调控");
	}
}
