/*
 * Shows the passenger and the tracked taxi as markers on the tracking map, with the screen's
 * shared popup naming whichever marker is tapped. The passenger marker must be added first,
 * because showTaxiMarker treats item 1 as the taxi. It adds the taxi while fewer than two items
 * exist and afterwards moves that item in place. Tapping empty map hides the popup.
 */
package com.syvezo.taxi.passenger.activity;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.taxi.R;
import com.syvezo.taxi.passenger.protocol.TrackTaxi;
import com.syvezo.user.utils.UserManager;

public class TrackOverlay extends ItemizedOverlay<OverlayItem> {
    final TaxiTrackActivity activity;

    public TrackOverlay(TaxiTrackActivity activity, Drawable marker) {
        super(marker, activity.mapView);
        this.activity = activity;
    }

    public void showPassengerMarker(final GeoPoint passengerPoint) {
        // Title and snippet are both the current user's name, which the popup shows on tap.
        OverlayItem item = new OverlayItem(passengerPoint, UserManager.getInstance().getCurrentUser().getName(), UserManager.getInstance().getCurrentUser().getName());
        Drawable marker = activity.getResources().getDrawable(R.drawable.taxi_pin_passenger);
        item.setMarker(marker);
        addItem(item);
    }

    public void showTaxiMarker(final TrackTaxi taxi) {
        // item 0 is the passenger, item 1 the taxi
        if (size() < 2) {
            // Degrees become integer microdegrees, so a latitude of 30.5 gives 30500000; the cast
            // drops any fraction.
            addItem(new OverlayItem(new GeoPoint((int) (taxi.getLat() * 1000000),
                    (int) (taxi.getLng() * 1000000)), taxi.getPlate(), taxi.getPlate()));
        } else {
            OverlayItem item = getItem(1);
            item.setGeoPoint(new GeoPoint((int) (taxi.getLat() * 1000000),
                    (int) (taxi.getLng() * 1000000)));
            updateItem(item);
        }
    }

    @Override
    public boolean onTap(final int index) {
        OverlayItem item = getItem(index);
        activity.popLabel.setText(item.getTitle());
        activity.popupOverlay.showPopup(activity.popView, item.getPoint(), 5);
        return true;
    }

    @Override
    public boolean onTap(final GeoPoint pt, final MapView mapView) {
        if (activity.popupOverlay != null) {
            activity.popupOverlay.hidePop();
            mapView.removeView(activity.popView);
        }
        return false;
    }
}
