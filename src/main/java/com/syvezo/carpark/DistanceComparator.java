package com.syvezo.carpark;

import com.syvezo.common.utils.CommonUtils;

import java.util.Comparator;

/**
 * Orders stations by straight-line distance from the origin, nearest first.
 */
class DistanceComparator implements Comparator {
	final NearbySearchResponseHandler handler;
	private final double originLat;
	private final double originLng;
	
	DistanceComparator(NearbySearchResponseHandler nearbysearchresponsehandler, double latitude, double longitude) {
		handler = nearbysearchresponsehandler;
		originLat = latitude;
		originLng = longitude;
	}

	public int compareDistance(CarParkStation carparkstation, CarParkStation carparkstation1) {
		float d1 = CommonUtils.distanceMeters(carparkstation.getLatitude(),carparkstation.getLongitude(), originLat, originLng);
		float d2 = CommonUtils.distanceMeters(carparkstation1.getLatitude(),carparkstation1.getLongitude(),originLat, originLng);
		// Compares rather than subtracting: cast to int, a 0.4 m gap would become 0 and count as a
		// tie. Distances are recomputed on every comparison.
		return d1 < d2 ? -1 : d1 > d2 ? 1 : 0;
	}

	public int compare(Object obj, Object obj1) {
		return compareDistance((CarParkStation) obj, (CarParkStation) obj1);
	}
}
