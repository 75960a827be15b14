/*
 * Train screen built on the web view activity: after the base setup it sets the title and loads a
 * page bundled in the app's assets.
 */
package com.syvezo.train;

import android.os.Bundle;

import com.syvezo.activity.WebViewActivity;

/**
 * Train page: the bundled train_index.html asset.
 */
public class TrainActivity extends WebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitleView.setText("火车");
		mWebView.loadUrl("file:///android_asset/train_index.html");
	}
}
