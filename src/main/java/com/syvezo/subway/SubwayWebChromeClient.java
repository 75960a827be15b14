/*
 * Plain WebChromeClient holding the subway map activity that creates it.
 */
package com.syvezo.subway;

import android.webkit.WebChromeClient;

class SubwayWebChromeClient extends WebChromeClient {
    final SubwayWebActivity activity;

    SubwayWebChromeClient(SubwayWebActivity activity) {
        this.activity = activity;
    }
}
