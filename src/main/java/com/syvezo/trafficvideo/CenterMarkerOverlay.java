/*
 * Holds the single marker for the point chosen by a long-press on the map; the activity passes
 * each new point to setCenterPoint.
 */
package com.syvezo.trafficvideo;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class CenterMarkerOverlay extends ItemizedOverlay<OverlayItem> {
    final TrafficVideoMapActivity activity;

    public CenterMarkerOverlay(TrafficVideoMapActivity activity, Drawable defaultMarker) {
        super(defaultMarker, activity.mapView);
        this.activity = activity;
    }

    public void setCenterPoint(GeoPoint centerPoint) {
        // Clearing first keeps at most one item, so each call replaces the previous marker.
        removeAll();
        OverlayItem overlayItem = new OverlayItem(centerPoint, "center", "center");
        addItem(overlayItem);
    }
}
