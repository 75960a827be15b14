/*
 * Marks a single point on its own map overlay: showCenter clears all items and adds one item at
 * the given point, so repeated calls move the mark instead of stacking marks.
 */
package com.syvezo.microbus;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class StationCenterOverlay extends ItemizedOverlay<OverlayItem> {
    final MicroBusStationMapActivity activity;

    /**
     * Reads activity.mapView, so the activity's map view must already exist when this overlay is
     * built.
     */
    public StationCenterOverlay(MicroBusStationMapActivity activity, Drawable drawable) {
        super(drawable, activity.mapView);
        this.activity = activity;
    }

    public void showCenter(GeoPoint center) {
        removeAll();
        addItem(new OverlayItem(center, "center", "center"));
    }
}
