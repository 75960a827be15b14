/*
 * Turns the card stations held in the activity's repository into map markers and reports the
 * midpoint of their bounding box as the overlay's center. A marker tap fills the activity's popup
 * views from the matching station and shows the popup at that point. A tap elsewhere on the map
 * hides the popup. The tap handler finds the station by the item's index, which matches list
 * position because loadCards clears old items and then adds one item per station in list order.
 */
package com.syvezo.iccard;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.R;

import java.util.List;

class ICCardOverlay extends ItemizedOverlay<OverlayItem> {
    final ICCardMapActivity activity;

    public ICCardOverlay(final ICCardMapActivity activity, Drawable defaultMarker) {
        super(defaultMarker, activity.mapView);
        this.activity = activity;
    }

    public void loadCards() {
        removeAll();
        List<ICCard> cards = activity.repository.getStations();
        for (ICCard card : cards) {
            // Degrees are scaled to integer millionths, and the cast drops anything past six
            // places: 31.2304 becomes 31230400.
            GeoPoint geoPoint = new GeoPoint(
                    (int) (card.getLatBaidu() * 1E6),
                    (int) (card.getLngBaidu() * 1E6));

            OverlayItem item = new OverlayItem(geoPoint, card.getName(), card.getAddress());
            item.setMarker(activity.getResources().getDrawable(R.drawable.ic_marker));
            addItem(item);
        }
    }

    @Override
    public GeoPoint getCenter() {
        // With zero or one item the loop is skipped and the superclass center is returned. With
        // two or more items, the first point seeds all four bounds and later points only widen
        // them.
        int maxLat = 0;
        int minLat = 0;
        int maxLon = 0;
        int minLon = 0;

        if (size() > 1) {
            for (int i = 0; i < size(); i++) {
                GeoPoint point = getItem(i).getPoint();
                if (i == 0) {
                    maxLat = point.getLatitudeE6();
                    minLat = point.getLatitudeE6();
                    maxLon = point.getLongitudeE6();
                    minLon = point.getLongitudeE6();
                } else {
                    if (point.getLatitudeE6() > maxLat) {
                        maxLat = point.getLatitudeE6();
                    }
                    if (point.getLatitudeE6() < minLat) {
                        minLat = point.getLatitudeE6();
                    }
                    if (point.getLongitudeE6() > maxLon) {
                        maxLon = point.getLongitudeE6();
                    }
                    if (point.getLongitudeE6() < minLon) {
                        minLon = point.getLongitudeE6();
                    }
                }
            }
            // Midpoint of the bounding box, truncated by integer division: latitudes 100 and 301
            // give 200.
            int latCenter = (minLat + maxLat) / 2;
            int lonCenter = (minLon + maxLon) / 2;
            return new GeoPoint(latCenter, lonCenter);
        }
        return super.getCenter();
    }

    @Override
    public boolean onTap(int index) {
        OverlayItem item = getItem(index);
        // The station is looked up by the tapped item's index, so the repository list must keep
        // the order it had when loadCards ran.
        ICCard card = activity.repository.getStations().get(index);
        activity.siteNameView.setText(card.getSiteName());
        activity.cardTypeView.setText(String.format("%s(%s)", card.getCardType(), card.getType()));
        activity.addressView.setText(card.getAddress());
        activity.operationTimeView.setText(card.getOperationTime());

        // The index is stored on the popup view so code that reads the tag can tell which station
        // the popup belongs to.
        activity.popupView.setTag(index);
        activity.popupOverlay.showPopup(activity.popupView, item.getPoint(), 5);
        return true;
    }

    @Override
    public boolean onTap(GeoPoint point, MapView mapView) {
        // The popup is hidden only once the popup overlay exists. Returning false leaves the tap
        // unconsumed.
        if (activity.popupOverlay != null) {
            activity.popupOverlay.hidePop();
            mapView.removeView(activity.popupView);
        }
        return false;
    }
}
