/*
 * Map layer of car-park markers for MapFragment. loadStations may open a progress dialog, then
 * starts a nearby query through the owner's car-park service within the owner's searchRadius.
 * CarParkQueryCallback then fills stations, rebuilds the items and closes the dialog. A tap fills
 * the owner's shared popup with the item's title and snippet and tags it with the station.
 */
package com.syvezo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.syvezo.carpark.CarParkStation;

import java.util.ArrayList;
import java.util.List;

class CarParkOverlay extends ItemizedOverlay<OverlayItem> {
	final MapFragment owner;
	List<CarParkStation> stations = new ArrayList<CarParkStation>();
	private Activity activity;
	MapView mapView;
	ProgressDialog progressDialog;

	public CarParkOverlay(MapFragment owner, Activity activity, MapView mapView,
			Drawable marker) {
		super(marker, owner.mapView);
		this.owner = owner;
		this.activity = activity;
		this.mapView = mapView;
	}

	public void loadStations(double lng, double lat, boolean showProgress) {
		if (showProgress) {
			progressDialog = ProgressDialog.show(activity, null, "停车位查询中", false,
					false);
		}
		owner.carParkService.queryNearby(lng, lat, owner.searchRadius, new CarParkQueryCallback(this, showProgress));
	}

	@Override
	public boolean onTap(int i) {
		OverlayItem item = getItem(i);
		owner.popupTitle.setText(item.getTitle());
		owner.popupSnippet.setText(item.getSnippet());
		// Index i also picks from stations because the callback adds one item per station in list
		// order, right after removeAll.
		owner.popupView.setTag(stations.get(i));
		owner.popupOverlay.showPopup(owner.popupView, item.getPoint(), 5);
		return true;
	}
}
