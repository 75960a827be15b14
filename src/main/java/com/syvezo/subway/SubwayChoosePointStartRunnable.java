/*
 * Posted by StartOrEnd for a start pick, it runs the page's choosepoint with the type, the name
 * escaped by escapeJs and a point id such as 'point_3'.
 */
package com.syvezo.subway;

class SubwayChoosePointStartRunnable implements Runnable {
    final SubwayWebActivity activity;
    private final int type;
    private final String name;
    private final int index;

    SubwayChoosePointStartRunnable(SubwayWebActivity activity, int type, String name, int index) {
        this.activity = activity;
        this.type = type;
        this.name = name;
        this.index = index;
    }

    @Override
    public void run() {
        activity.mWebView.loadUrl("javascript:choosepoint(" + type + ","
                + "'" + SubwayWebActivity.escapeJs(name) + "'," + "'point_"
                + index + "'" + ")");
    }
}
