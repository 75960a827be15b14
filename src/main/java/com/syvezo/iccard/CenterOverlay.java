/*
 * Map overlay that keeps a single center marker. setCenterPoint clears any earlier item before
 * adding the new one, so the overlay holds at most one point, drawn with the default marker given
 * at construction.
 */
package com.syvezo.iccard;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class CenterOverlay extends ItemizedOverlay<OverlayItem> {
    final ICCardMapActivity activity;
    public CenterOverlay(final ICCardMapActivity activity, Drawable defaultMarker) {
        super(defaultMarker, activity.mapView);
        this.activity = activity;
    }

    public void setCenterPoint(GeoPoint centerPoint) {
        removeAll();
        OverlayItem item = new OverlayItem(centerPoint, "center", "center");
        addItem(item);
    }
}
