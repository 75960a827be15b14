/*
 * Sorts parsed nearby results by distance from the query origin, then passes them to the
 * ResultCallback with status 0; failures forward only the message.
 */
package com.syvezo.carpark;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

class NearbySearchResponseHandler extends JsonResponseHandler {
	final CarParkService service;
	private final ResultCallback callback;
	private final double originLat;
	private final double originLng;

	NearbySearchResponseHandler(CarParkService service, Type type,
			ResultCallback callback, double lat, double lng) {
		super(type);
		this.service = service;
		this.callback = callback;
		originLat = lat;
		originLng = lng;
	}

	@Override
	public void onSuccess(Object obj) {
		List<CarParkStation> stations = (List<CarParkStation>) obj;
		// Null or empty lists are forwarded unsorted; Collections.sort is stable, so stations at
		// equal distance keep the server's order.
		if (stations != null && stations.size() > 0) {
			Collections.sort(stations, new DistanceComparator(this, originLat,
					originLng));
		}
		callback.onSuccess(0, stations);
	}

	@Override
	public void onFailure(Throwable throwable, String message) {
		callback.onFailure(0, message);
	}
}
