/*
 * Popup click handler for the pickup pin overlay; clicks on the popup do nothing.
 */
package com.syvezo.taxi.passenger.activity;

import com.baidu.mapapi.map.PopupClickListener;

class PinPopupClickListener implements PopupClickListener {

    final PassengerPinOverlay overlay;

    PinPopupClickListener(PassengerPinOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClickedPopup(int index) {

    }
}
