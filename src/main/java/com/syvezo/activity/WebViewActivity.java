/*
 * Generic in-app browser configured from intent extras: title, url, directback and an optional
 * script run after each page load. JavaScript, zoom, DOM storage, database and geolocation are
 * enabled. Page loading, progress and location prompts are handled by the two client classes,
 * which read this activity's fields.
 */
package com.syvezo.activity;

import com.syvezo.R;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WebViewActivity extends Activity {

    public WebView mWebView;

    protected boolean directBack;
    protected ProgressBar mProgressBar;
    protected TextView mTitleView;

    String mScript;

    /**
     * Takes a View so it can serve as a layout onClick handler, and routes through onBackPressed.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With directback set, back always closes; otherwise it steps back through web history and
        // closes only when none is left.
        if (directBack || !mWebView.canGoBack()) {
            super.onBackPressed();
        } else {
            mWebView.goBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mTitleView = (TextView) findViewById(R.id.webview_title);
        mProgressBar = (ProgressBar) findViewById(R.id.webview_progressbar);
        mWebView = (WebView) findViewById(R.id.webview);

        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setDomStorageEnabled(true);
        setting.setGeolocationEnabled(true);
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);
        setting.setDatabaseEnabled(true);
        // Stores geolocation permission data under the app's private files directory.
        setting.setGeolocationDatabasePath(getFilesDir().getPath());
        mWebView.setWebViewClient(new PageWebViewClient(this));
        mWebView.setWebChromeClient(new ProgressWebChromeClient(this));
        mWebView.setDownloadListener(new WebDownloadListener(this));

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title))
            mTitleView.setText(title);

        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url))
            mWebView.loadUrl(url);

        directBack = getIntent().getBooleanExtra("directback", false);
        // Read after loadUrl yet in time, because the page-finished callback arrives on this main
        // thread only after onCreate returns.
        mScript = getIntent().getStringExtra("script");
    }
}
