/*
 * Draws nearby taxis as map markers and shows one shared popup with a taxi's title when a marker
 * is tapped. showTaxis replaces every marker from a fresh list, a marker tap fills and shows the
 * popup, and a tap on empty map hides it. The popup view and overlay are built once in the
 * constructor and reused for all taps.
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
import com.syvezo.taxi.passenger.protocol.NearbyTaxi;

import java.util.List;

class NearbyTaxiOverlay extends ItemizedOverlay<OverlayItem> {
    final TaxiActivity activity;
    private List<NearbyTaxi> taxis;
    private View popView = null;
    private TextView popLabel;
    private PopupOverlay popup = null;

    public NearbyTaxiOverlay(TaxiActivity activity, Context context, Drawable drawable) {
        super(drawable, activity.mapView);
        this.activity = activity;
        popView = LayoutInflater.from(context).inflate(R.layout.popview, null);
        popLabel = (TextView) popView.findViewById(R.id.pop_label);
        popup = new PopupOverlay(activity.mapView, new NearbyPopupClickListener(this));
    }

    public void showTaxis(final List<NearbyTaxi> taxis) {
        // Closes any open popup before the items change, since its tag index may not match the new
        // list.
        popup.hidePop();
        activity.mapView.removeView(popView);
        this.taxis = taxis;
        removeAll();
        for (NearbyTaxi taxi : this.taxis) {
            // The map API takes integer microdegrees, so a latitude of 30.5 becomes 30500000.
            GeoPoint geoPoint = new GeoPoint((int) (taxi.getLat() * 1E6),
                    (int) (taxi.getLng() * 1E6));
            addItem(new OverlayItem(geoPoint, taxi.getPlate(), taxi.getMobile()));

        }
    }


    @Override
    public boolean onTap(int index) {
        OverlayItem item = getItem(index);
        popLabel.setText(item.getTitle());
        popView.setTag(Integer.valueOf(index));
        popup.showPopup(popView, item.getPoint(), 5);
        return true;
    }

    @Override
    public boolean onTap(final GeoPoint pt, final MapView mapView) {
        if (popup != null) {
            popup.hidePop();
            mapView.removeView(popView);
        }
        // Returning false leaves the tap unconsumed.
        return false;
    }
}
