/*
 * On every page-load progress update, this runs a jQuery-style script in the page that hides its
 * header element, then lets the default progress handling continue.
 */
package com.syvezo.carcontrol;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ActivityWebChromeClient extends WebChromeClient {
	final CarControlWebActivity activity;

	ActivityWebChromeClient(CarControlWebActivity activity) {
		this.activity = activity;
	}
	
    public void onProgressChanged(WebView webView, int newProgress) {
        String js = "javascript:$(\"header\").hide();";
        webView.loadUrl(js);
        super.onProgressChanged(webView, newProgress);
    }
}
