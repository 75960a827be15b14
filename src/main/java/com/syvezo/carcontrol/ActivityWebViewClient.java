/*
 * Keeps link navigation inside the same WebView: each requested URL is loaded there, and returning
 * true stops any other app from handling it.
 */
package com.syvezo.carcontrol;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ActivityWebViewClient extends WebViewClient {
	final CarControlWebActivity activity;
	
	ActivityWebViewClient(CarControlWebActivity activity) {
		this.activity = activity;
	}

	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		webView.loadUrl(url);
		return true;
	}
}
