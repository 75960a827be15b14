/*
 * Orders car parks by their distance in meters from a fixed origin, so nearby results can be
 * sorted nearest first.
 */
package com.syvezo.carpark;

import com.syvezo.common.utils.CommonUtils;

import java.util.Comparator;

class DistanceComparator implements Comparator {
	final NearbySearchResponseHandler handler;
	private final double originLat;
	private final double originLng;
	
	DistanceComparator(NearbySearchResponseHandler handler, double latitude, double longitude) {
		this.handler = handler;
		originLat = latitude;
		originLng = longitude;
	}

	public int compareDistance(CarParkStation first, CarParkStation second) {
		float d1 = CommonUtils.distanceMeters(first.getLatitude(),first.getLongitude(), originLat, originLng);
		float d2 = CommonUtils.distanceMeters(second.getLatitude(),second.getLongitude(),originLat, originLng);
		// Returns -1, 1 or 0 rather than a difference; for example, 120.5 against 300.0 gives -1,
		// and a NaN distance compares as 0.
		return d1 < d2 ? -1 : d1 > d2 ? 1 : 0;
	}

	public int compare(Object first, Object second) {
		return compareDistance((CarParkStation) first, (CarParkStation) second);
	}
}
