// Stand-in for the Baidu navigation SDK's BaiduNaviManager (a navigation engine): hands out the
// navigation map view. Plain stand-in.
package com.baidu.navisdk;

import android.app.Activity;

import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

public class BaiduNaviManager {
    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

    private MapGLSurfaceView mapView;

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    /** A new map view for the activity; it becomes the current one. */
    public MapGLSurfaceView createNMapView(Activity activity) {
        mapView = new MapGLSurfaceView(activity);
        return mapView;
    }

    public void destroyNMapView() {
        mapView = null;
    }
}
