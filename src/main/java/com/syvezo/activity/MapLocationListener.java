package com.syvezo.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapLocationListener implements BDLocationListener {
	final MapFragment owner;

	public MapLocationListener(MapFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null location leaves the marker and the map unchanged.
		if (location != null) {
			owner.locationData.latitude = location.getLatitude();
			owner.locationData.longitude = location.getLongitude();
			owner.locationData.accuracy = location.getRadius();
			owner.locationData.direction = location.getDerect();
			owner.locationOverlay.setData(owner.locationData);
			owner.mapView.refresh();
			// The map pans to the fix only while firstFix is set. It is cleared after any non-null
			// fix, so only the first fix moves the map.
			if (owner.firstFix) {
				owner.mapController.animateTo(new GeoPoint(
						(int) (owner.locationData.latitude * 1e6),
						(int) (owner.locationData.longitude * 1e6)));
			}
			owner.firstFix = false;
		}
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {

	}
}
