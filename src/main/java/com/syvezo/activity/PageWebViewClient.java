/*
 * Drives WebViewActivity's page-load feedback: it resets and shows the progress bar when a page
 * starts, then runs the activity's script and hides the bar when the page finishes.
 */
package com.syvezo.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {
    final WebViewActivity activity;

    PageWebViewClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs after every finished load, so the script is applied again on each page navigated
        // to.
        if (!TextUtils.isEmpty(activity.mScript))
            activity.mWebView.loadUrl("javascript:" + activity.mScript);
        activity.mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.mProgressBar.setProgress(0);
        activity.mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link loads inside this same WebView rather than in an external browser.
        view.loadUrl(url);
        return true;
    }
}
