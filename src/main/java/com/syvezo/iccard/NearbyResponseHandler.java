/*
 * Receives the decoded nearby response, sorts it nearest-first relative to the search point, and
 * forwards it to the caller's ResultCallback with status 0. Failures forward the raw response text
 * as the message.
 */
package com.syvezo.iccard;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

class NearbyResponseHandler extends JsonResponseHandler {
	final ICCardRepository repository;
	private final double longitude;
	private final double latitude;
	private final ResultCallback callback;

	NearbyResponseHandler(ICCardRepository repository, Type type,
			ResultCallback callback, double lat, double lng) {
		super(type);
		this.repository = repository;
		this.callback = callback;
		this.latitude = lat;
		this.longitude = lng;
	}

	@Override
	public void onSuccess(Object data) {
		// data is the list decoded with the Type passed to super. The sort works in place, so the
		// callback receives the same list object.
		List stations = (List) data;

		// Nearest stations first
		if ((stations != null) && (stations.size() > 0)) {
			Collections.sort(stations, new DistanceComparator(this,
					this.latitude, this.longitude));
		}

		this.callback.onSuccess(0, stations);
	}

	@Override
	public void onFailure(Throwable throwable, String rawData) {
		// The raw response body becomes the message the callbacks show in a toast; the throwable
		// is not passed on.
		this.callback.onFailure(0, rawData);
	}
}
