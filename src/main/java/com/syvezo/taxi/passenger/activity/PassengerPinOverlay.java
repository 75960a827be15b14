/*
 * Map overlay that holds a single marker at the passenger's pickup point on the waiting screen.
 * Tapping the marker shows a popup with its title, and tapping elsewhere on the map hides that
 * popup. The popup view and its label are inflated once in the constructor and reused for each
 * tap.
 */
package com.syvezo.taxi.passenger.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.taxi.R;

class PassengerPinOverlay extends ItemizedOverlay<OverlayItem> {

    final TaxiWaitActivity activity;

    private View popView = null;
    private PopupOverlay popup = null;
    private TextView label;

    public PassengerPinOverlay(TaxiWaitActivity activity, Context context, Drawable marker) {
        // The activity's mapView must already be set, because it is passed to the superclass here.
        super(marker, activity.mapView);

        this.activity = activity;
        popView = LayoutInflater.from(context).inflate(R.layout.popview, null);
        label = (TextView) popView.findViewById(R.id.pop_label);
        popup = new PopupOverlay(activity.mapView, new PinPopupClickListener(this));

        // The pickup node's name is both title and snippet, so srcNode must be set before this
        // overlay is built.
        addItem(new OverlayItem(activity.srcNode.pt, activity.srcNode.name, activity.srcNode.name));
    }

    @Override
    public boolean onTap(int index) {
        OverlayItem item = getItem(index);
        label.setText(item.getTitle());
        popup.showPopup(popView, item.getPoint(), 5);
        return true;
    }

    @Override
    public boolean onTap(GeoPoint geoPoint, MapView mapView) {
        if (popup != null) {
            popup.hidePop();
            mapView.removeView(popView);
        }
        // Returning false leaves the tap unconsumed.
        return false;
    }
}
