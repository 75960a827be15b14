/*
 * While the transfer popup shows, a touch on the map dismisses it, hides both points and is
 * consumed; otherwise returning false lets the web view handle it.
 */
package com.syvezo.subway;

import android.view.MotionEvent;
import android.view.View;

class SubwayPopupTouchListener implements View.OnTouchListener {
    final SubwayWebActivity activity;

    SubwayPopupTouchListener(SubwayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            activity.hidePoint();
            return true;
        }
        return false;
    }
}
