/*
 * Posted by EndAndStart when a start pick completes a start and end pair, it calls the page's
 * choosepoint with the type, the escaped name and 'point_' plus the index.
 */
package com.syvezo.subway;

class SubwayChoosePointSwapStartRunnable implements Runnable {
    final SubwayWebActivity activity;
    private final int type;
    private final String name;
    private final int index;

    SubwayChoosePointSwapStartRunnable(SubwayWebActivity activity, int type,
                                       String name, int index) {
        this.activity = activity;
        this.type = type;
        this.name = name;
        this.index = index;
    }

    @Override
    public void run() {
        activity.mWebView.loadUrl("javascript:choosepoint(" + type + "," + "'"
                + SubwayWebActivity.escapeJs(name) + "'," + "'point_" + index + "'" + ")");
    }
}
