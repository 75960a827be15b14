/*
 * Asks the map page to hide both chosen points, using the start and end indexes as they stand when
 * this runs.
 */
package com.syvezo.subway;

class SubwayHidePointRunnable implements Runnable {
    final SubwayWebActivity activity;

    SubwayHidePointRunnable(SubwayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mWebView.loadUrl("javascript:fnHidden('point_"
                + activity.startIndex + "'," + "'point_" + activity.endIndex
                + "'" + ")");
    }
}
