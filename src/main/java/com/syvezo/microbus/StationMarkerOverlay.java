/*
 * Shows the stations held in the activity's repository as map markers and opens the station popup
 * when one is tapped. refreshMarkers rebuilds the items from repository.getStations() in list
 * order. onTap(int) then uses the tapped item's index to fetch the station from that same list, so
 * the two orders must stay aligned. StationRefreshCallback calls refreshMarkers after replacing
 * the list. A tap elsewhere on the map hides the popup, and getCenter returns the middle of the
 * markers' bounding box.
 */
package com.syvezo.microbus;

import com.syvezo.R;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class StationMarkerOverlay extends ItemizedOverlay<OverlayItem> {
    final MicroBusStationMapActivity activity;

    public StationMarkerOverlay(MicroBusStationMapActivity activity, Drawable drawable) {
        super(drawable, activity.mapView);
        this.activity = activity;
    }

    public void refreshMarkers() {
        removeAll();
        for (MicroBusStation station : activity.repository.getStations()) {
            // Degrees are scaled to E6 integers and the int cast truncates, e.g. latitude
            // 39.9151234 becomes 39915123.
            GeoPoint point = new GeoPoint((int) (station.getLatBaidu() * 1e6), (int) (station.getLngBaidu() * 1e6));
            OverlayItem overlay = new OverlayItem(point, station.getName(), station.getAddress());
            // Every marker gets the same drawable, in place of the default drawable passed to the
            // constructor.
            overlay.setMarker(activity.getResources().getDrawable(R.drawable.ic_launcher));
            addItem(overlay);
        }
    }

    @Override
    public GeoPoint getCenter() {
        // With zero or one item the library's own center is used; with more, the center of the
        // bounding box of all items.
        if (size() > 1) {
            int top = 0, left = 0, bottom = 0, right = 0;
            for (int i = 0; i < size(); i++) {
                GeoPoint point = getItem(i).getPoint();
                if (i == 0) {
                    top = point.getLatitudeE6();
                    bottom = point.getLatitudeE6();
                    right = point.getLongitudeE6();
                    left = point.getLongitudeE6();
                } else {
                    if (point.getLatitudeE6() > top) {
                        top = point.getLatitudeE6();
                    }
                    if (point.getLatitudeE6() < bottom) {
                        bottom = point.getLatitudeE6();
                    }
                    if (point.getLongitudeE6() > right) {
                        right = point.getLongitudeE6();
                    }
                    if (point.getLongitudeE6() < left) {
                        left = point.getLongitudeE6();
                    }
                }
            }
            // Midpoint of the extremes, e.g. latitudes 39900000 and 39920000 give 39910000. Sums
            // of E6 coordinates stay within 360000000 in magnitude, so they fit in an int.
            int lat = (bottom + top) / 2;
            int lng = (left + right) / 2;
            return new GeoPoint(lat, lng);
        } else {
            return super.getCenter();
        }
    }

    @Override
    public boolean onTap(int index) {
        OverlayItem overlay = getItem(index);
        // The index lookup is valid only while the overlay items mirror the repository list one
        // for one.
        MicroBusStation station = activity.repository.getStations().get(index);
        activity.nameView.setText(String.format("%s(%s)", station.getName(), station.getOperationTime()));
        activity.addressView.setText(station.getAddress());
        // The station index travels with the popup view as its tag.
        activity.popupView.setTag(index);
        activity.popupOverlay.showPopup(activity.popupView, overlay.getPoint(), 5);
        return true;
    }

    @Override
    public boolean onTap(GeoPoint point, MapView mapView) {
        if (activity.popupOverlay != null) {
            activity.popupOverlay.hidePop();
            mapView.removeView(activity.popupView);
        }
        // Returning false leaves the tap unconsumed after the popup is hidden.
        return false;
    }
}
