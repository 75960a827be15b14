/*
 * Fills ICCardOverlay from an IC-card query answer. It closes the dialog if one was shown and
 * replaces the card list. It then adds one marker per card, titled with its name and using its
 * address as the snippet. Redrawing waits on the otherToggle tag. Failures show the error text and
 * close the dialog.
 */
package com.syvezo.activity;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.iccard.ICCard;

import java.util.List;

class ICCardQueryCallback implements ResultCallback {
	final ICCardOverlay overlay;
	private final boolean showProgress;

	ICCardQueryCallback(ICCardOverlay overlay, boolean showProgress) {
		super();
		this.overlay = overlay;
		this.showProgress = showProgress;
	}

	@Override
	public void onSuccess(int statusCode, Object result) {
		if (showProgress) {
			overlay.progressDialog.dismiss();
		}
		overlay.cards.clear();
		if (result != null) {
			overlay.cards.addAll((List<ICCard>) result);
		}
		overlay.removeAll();
		for (ICCard card : overlay.cards) {
			// Cards already hold Baidu coordinates, so unlike the car-park callback nothing is
			// converted; each value is only scaled by 1e6 and truncated to an int.
			GeoPoint point = new GeoPoint((int) (card.getLatBaidu() * 1e6), (int) (card.getLngBaidu() * 1e6));
			OverlayItem item = new OverlayItem(point, card.getName(), card.getAddress());
			overlay.addItem(item);
		}
		if ((Boolean) overlay.owner.otherToggle.getTag()) {
			overlay.mapView.getOverlays().remove(overlay);
			overlay.mapView.getOverlays().add(overlay);
			overlay.mapView.refresh();
		}
	}

	@Override
	public void onFailure(int statusCode, String error) {
		CommonUtils.showToast(error);
		if (showProgress) {
			overlay.progressDialog.dismiss();
		}
	}

}
