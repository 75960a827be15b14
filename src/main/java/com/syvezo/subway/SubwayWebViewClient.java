/*
 * Plain WebViewClient holding the subway map activity that creates it.
 */
package com.syvezo.subway;

import android.webkit.WebViewClient;

class SubwayWebViewClient extends WebViewClient {
    final SubwayWebActivity activity;

    SubwayWebViewClient(SubwayWebActivity activity) {
        this.activity = activity;
    }
}
