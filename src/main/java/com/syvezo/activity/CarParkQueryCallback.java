/*
 * Handles the car-park query answer for CarParkOverlay. It closes the progress dialog when one was
 * opened and replaces the station list. It then rebuilds one marker per car park, with an
 * occupancy label as the snippet. Failures show the error text and close the dialog.
 */
package com.syvezo.activity;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.carpark.CarParkStation;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.CoordinateConverter;
import com.syvezo.common.utils.ResultCallback;

import java.util.List;

class CarParkQueryCallback implements ResultCallback {
	final CarParkOverlay overlay;
	private final boolean showProgress;

	CarParkQueryCallback(CarParkOverlay overlay, boolean showProgress) {
		super();
		this.overlay = overlay;
		this.showProgress = showProgress;
	}

	@Override
	public void onSuccess(int statusCode, Object result) {
		if (showProgress) {
			overlay.progressDialog.dismiss();
		}
		overlay.stations.clear();
		if (result != null) {
			overlay.stations.addAll((List<CarParkStation>) result);
		}
		overlay.removeAll();
		for (CarParkStation parking : overlay.stations) {
			// Coordinates pass through CoordinateConverter.toBaidu before placing. The returned
			// array is read as [latitude, longitude] and scaled by 1e6 into GeoPoint's integer
			// microdegrees, so 30.5 becomes 30500000.
			double[] bdLatLng = CoordinateConverter.toBaidu(parking.getLatitude(),
					parking.getLongitude());
			GeoPoint point = new GeoPoint((int) (bdLatLng[0] * 1e6),
					(int) (bdLatLng[1] * 1e6));
			String state = "状态：";
			// The remaining count picks the label by threshold: null, exactly 0, 1 to 4, 5 to 9,
			// then 10 or more. For example, 7 fails the 0 and under-5 tests and gets the under-10
			// label. A negative count would get the under-5 label.
			if (parking.getRemainingCount() == null) {
				state += "未知";
			} else if (parking.getRemainingCount() == 0) {
				state += "已满";
			} else if (parking.getRemainingCount() < 5) {
				state += "拥挤";
			} else if (parking.getRemainingCount() < 10) {
				state += "部分";
			} else {
				state += "空余";
			}
			OverlayItem item = new OverlayItem(point, parking.getName(), state);
			overlay.addItem(item);
		}
		// The overlay is re-added and the map refreshed only while the tag on carParkToggle is
		// true. That tag must hold a Boolean.
		if ((Boolean) overlay.owner.carParkToggle.getTag()) {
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
