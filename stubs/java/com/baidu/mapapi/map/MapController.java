// Stand-in for the Baidu map SDK's MapController: moves and zooms the stand-in MapView (which keeps the
// centre and zoom) and records the gesture switches. No animation: animateTo moves at once and then
// reports onMapAnimationFinish to a registered MKMapViewListener.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 19f;

    private final MapView mapView;
    private boolean clickEnabled = true;
    private boolean overlookingGestures = true;
    private boolean rotationGestures = true;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        if (point != null) {
            mapView.moveTo(point);
        }
    }

    public void animateTo(GeoPoint point) {
        if (point == null) {
            return;
        }
        mapView.moveTo(point);
        MKMapViewListener listener = mapView.getMapViewListener();
        if (listener != null) {
            // This runs before animateTo returns, whereas the SDK calls it only once its animation
            // ends. So caller steps that follow animateTo run after the callback here.
            listener.onMapAnimationFinish();
        }
    }

    /** Returns the level now in effect (kept within 3..19). */
    public float setZoom(float level) {
        float clamped = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
        mapView.zoomTo(clamped);
        return clamped;
    }

    /** One level closer; false when already at the closest level. */
    public boolean zoomIn() {
        float before = mapView.getZoomLevel();
        return setZoom(before + 1) != before;
    }

    /** One level farther; false when already at the farthest level. */
    public boolean zoomOut() {
        float before = mapView.getZoomLevel();
        return setZoom(before - 1) != before;
    }

    public void enableClick(boolean enabled) {
        clickEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGestures = enabled;
    }

    public void setRotationGesturesEnabled(boolean enabled) {
        rotationGestures = enabled;
    }
}
