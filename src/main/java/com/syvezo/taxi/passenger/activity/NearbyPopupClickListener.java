/*
 * Receives taps on the nearby-taxi popup; onClickedPopup ignores them, so tapping the popup has no
 * effect.
 */
package com.syvezo.taxi.passenger.activity;

import com.baidu.mapapi.map.PopupClickListener;

class NearbyPopupClickListener implements PopupClickListener {
    final NearbyTaxiOverlay overlay;

    NearbyPopupClickListener(NearbyTaxiOverlay nearbyTaxiOverlay) {
        this.overlay = nearbyTaxiOverlay;
    }

    @Override
    public void onClickedPopup(int index) {
    }
}
