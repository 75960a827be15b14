/*
 * Receives location fixes, copies each one into the activity's shared locationData, pushes it to
 * the location overlay and redraws the map. It animates the map to the fix only while
 * followLocation is true and centered is false, and it clears followLocation after any non-null
 * fix.
 */
package com.syvezo.trafficvideo;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapLocationListener implements BDLocationListener {

	final TrafficVideoMapActivity activity;

	public MapLocationListener(TrafficVideoMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix leaves the shared data and followLocation untouched.
		if (location == null) {
			return;
		}
		activity.locationData.latitude = location.getLatitude();
		activity.locationData.longitude = location.getLongitude();
		activity.locationData.accuracy = location.getRadius();
		activity.locationData.direction = location.getDerect();
		// 更新定位数据
		activity.locationOverlay.setData(activity.locationData);
		activity.mapView.refresh();
		// 是否首次定位,移动到中心位置
		if (activity.followLocation && !activity.centered) {
			// Degrees are scaled to the integer microdegrees GeoPoint uses, e.g. 39.915 becomes
			// 39915000.
			activity.mapController.animateTo(new GeoPoint((int) (activity.locationData.latitude * 1e6), (int) (activity.locationData.longitude * 1e6)));
		}
		activity.followLocation = false;
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}

}
