/*
 * Puts the window alpha back to 1 when the transfer popup closes, undoing the 0.4 dimming set by
 * ShowTransfer.
 */
package com.syvezo.subway;

import android.widget.PopupWindow;

class SubwayPopupDismissListener implements PopupWindow.OnDismissListener {
    final SubwayWebActivity activity;

    SubwayPopupDismissListener(SubwayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.backgroundAlpha(1f);
    }
}
