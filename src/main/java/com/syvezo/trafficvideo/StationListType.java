/*
 * Captures the generic type List<TrafficVideoStation> so the JSON handler can parse station lists.
 */
package com.syvezo.trafficvideo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StationListType extends TypeToken<List<TrafficVideoStation>> {

	final TrafficVideoApi api;

	StationListType(TrafficVideoApi api) {
		super();
		this.api = api;
	}

}
