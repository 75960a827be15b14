// Stand-in for the Baidu navigation SDK's BNMapController: the navigation map's settings, kept as data
// (level, layer mode, centre, compass position). Nothing is drawn.
package com.baidu.navisdk.comapi.mapcontrol;

public class BNMapController {
    private static final BNMapController INSTANCE = new BNMapController();

    private float level;
    private int layerMode;
    private int centerX;
    private int centerY;
    private int compassX;
    private int compassY;

    public static BNMapController getInstance() {
        return INSTANCE;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public void setLayerMode(int layerMode) {
        this.layerMode = layerMode;
    }

    /** Centre in the caller's units, x (longitude) first. */
    public void locateWithAnimation(int x, int y) {
        this.centerX = x;
        this.centerY = y;
    }

    public void resetCompassPosition(int x, int y, int unused) {
        this.compassX = x;
        this.compassY = y;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
