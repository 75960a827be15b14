/*
 * Map layer of IC-card top-up points for MapFragment. loadStations may open a non-cancelable
 * dialog, then asks the ICCardRepository singleton for points within the owner's searchRadius.
 * ICCardQueryCallback fills cards, rebuilds the items and closes that dialog. A tap shows the
 * owner's shared popup with the item's text and the matching card as its tag.
 */
package com.syvezo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.syvezo.iccard.ICCard;
import com.syvezo.iccard.ICCardRepository;

import java.util.ArrayList;
import java.util.List;

class ICCardOverlay extends ItemizedOverlay<OverlayItem> {
	final MapFragment owner;
	List<ICCard> cards = new ArrayList<ICCard>();
	private Activity activity;
	MapView mapView;
	ProgressDialog progressDialog;

	public ICCardOverlay(MapFragment owner, Activity activity, MapView mapView,
			Drawable marker) {
		super(marker, owner.mapView);
		this.owner = owner;
		this.activity = activity;
		this.mapView = mapView;
	}

	public void loadStations(double lng, double lat, boolean showProgress) {
		if (showProgress) {
			progressDialog = ProgressDialog.show(activity, null, "IC卡充值点查询中", false,
					false);
		}
		ICCardRepository.getInstance().fetchNearby(lng, lat,
				owner.searchRadius, new ICCardQueryCallback(this, showProgress));
	}

	@Override
	public boolean onTap(int i) {
		OverlayItem item = getItem(i);
		owner.popupTitle.setText(item.getTitle());
		owner.popupSnippet.setText(item.getSnippet());
		// Index i matches cards.get(i) because the callback adds items in the same order as cards,
		// after clearing the old ones.
		owner.popupView.setTag(cards.get(i));
		owner.popupOverlay.showPopup(owner.popupView, item.getPoint(), 5);
		return true;
	}
}
