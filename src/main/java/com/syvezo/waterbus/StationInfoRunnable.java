/*
 * Shows a station's info window through the page script, then queries that station through the
 * activity.
 */
package com.syvezo.waterbus;

/**
 * 通过js显示码头信息窗口，并查询该码头
 *
 */
class StationInfoRunnable implements Runnable {

    private final int stationIndex;

    final WaterbusWebActivity activity;

    /**
     * @param activity the activity
     * @param stationIndex 码头下标
     */
    StationInfoRunnable(final WaterbusWebActivity activity, final int stationIndex) {
        this.activity = activity;
        this.stationIndex = stationIndex;
    }

    @Override
    public void run() {
        // The int index goes straight into the script call, and the query after it uses
        // activity.stationId as read at run time, not the stored index.
        activity.mWebView.loadUrl("javascript:showInfo(" + this.stationIndex + ")");
        // 查询该码头信息
        this.activity.queryWaterbusStation(this.activity.stationId);
    }
}
