/*
 * Reuses WebViewActivity's setup, then loads a page bundled in the app's assets into the inherited
 * web view.
 */
package com.syvezo.hangzhou;

import android.os.Bundle;

import com.syvezo.activity.WebViewActivity;

public class LianYuanWebActivity extends WebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebView.loadUrl("file:///android_asset/flight_index.html");

	}
}
