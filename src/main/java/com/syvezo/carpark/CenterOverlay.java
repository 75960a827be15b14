/*
 * Map overlay that holds a single marker at a given center point.
 */
package com.syvezo.carpark;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class CenterOverlay extends ItemizedOverlay<OverlayItem> {
    final CarParkMapActivity activity;

    public CenterOverlay(CarParkMapActivity activity, Drawable marker) {
        super(marker, activity.mapView);
        this.activity = activity;
    }

    public void setCenterPoint(GeoPoint point) {
        // Clearing first keeps at most one item, so each call moves the marker instead of adding a
        // second one.
        removeAll();
        OverlayItem item = new OverlayItem(point, "center", "center");
        addItem(item);
    }
}
