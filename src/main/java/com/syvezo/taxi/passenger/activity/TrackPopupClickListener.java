/*
 * Receives clicks on the tracking screen's popup; onClickedPopup ignores them, so the popup has no
 * click action.
 */
package com.syvezo.taxi.passenger.activity;

import com.baidu.mapapi.map.PopupClickListener;

class TrackPopupClickListener implements PopupClickListener {
    final TaxiTrackActivity activity;

    TrackPopupClickListener(TaxiTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickedPopup(int index) {
    }
}
