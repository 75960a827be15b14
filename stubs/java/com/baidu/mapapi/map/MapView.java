// Stand-in for the Baidu map SDK's MapView: a renderer is not rebuilt here; keeps overlays, centre and
// zoom, draws nothing. It is a FrameLayout so layouts can inflate it and popups can be added to it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String KEY_LAT = "com.baidu.mapapi.map.MapView.latE6";
    private static final String KEY_LNG = "com.baidu.mapapi.map.MapView.lngE6";
    private static final String KEY_ZOOM = "com.baidu.mapapi.map.MapView.zoom";

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private GeoPoint center = new GeoPoint(0, 0);
    private float zoom = 12f;
    private boolean traffic;
    private boolean builtInZoomControls;
    private MKMapTouchListener touchListener;
    private MKMapViewListener viewListener;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public GeoPoint getMapCenter() {
        return new GeoPoint(center.getLatitudeE6(), center.getLongitudeE6());
    }

    public float getZoomLevel() {
        return zoom;
    }

    void moveTo(GeoPoint point) {
        center = new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
    }

    void zoomTo(float level) {
        zoom = level;
    }

    MKMapViewListener getMapViewListener() {
        return viewListener;
    }

    /**
     * Only stored here; the SDK's MapView also turns its traffic layer on or off.
     */
    public void setTraffic(boolean on) {
        traffic = on;
    }

    public boolean isTraffic() {
        return traffic;
    }

    /**
     * Only stored here; the SDK's MapView shows or hides its on-screen zoom buttons.
     */
    public void setBuiltInZoomControls(boolean on) {
        builtInZoomControls = on;
    }

    /** The touch listener is kept; there is no touch handling that would call it. */
    public void regMapTouchListner(MKMapTouchListener listener) {
        touchListener = listener;
    }

    public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
        viewListener = listener;
    }

    /** Nothing is drawn. */
    public void refresh() {
    }

    /**
     * Empty here, as are onResume and destroy; the SDK's MapView pauses, resumes and releases its
     * map rendering in them.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_LAT, center.getLatitudeE6());
        outState.putInt(KEY_LNG, center.getLongitudeE6());
        outState.putFloat(KEY_ZOOM, zoom);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_LAT)) {
            center = new GeoPoint(savedInstanceState.getInt(KEY_LAT), savedInstanceState.getInt(KEY_LNG));
            zoom = savedInstanceState.getFloat(KEY_ZOOM, zoom);
        }
    }
}
