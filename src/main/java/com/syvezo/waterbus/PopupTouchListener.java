/*
 * While the station popup is showing, the first touch on the map closes it and is consumed.
 * Otherwise the touch passes on to the web view.
 */
package com.syvezo.waterbus;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

	final WaterbusWebActivity activity;

	PopupTouchListener(WaterbusWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if (activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			return true;
		} else {
			return false;
		}
	}

}
