/*
 * Restores full window opacity when the station popup closes, undoing the dimming applied when it
 * was shown.
 */
package com.syvezo.waterbus;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final WaterbusWebActivity activity;

	PopupDismissListener(WaterbusWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.backgroundAlpha(1f);
	}

}
