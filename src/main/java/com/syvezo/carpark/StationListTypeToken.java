/*
 * Gson type token capturing List<CarParkStation> for parsing name-search results; the service
 * reference is only stored.
 */
package com.syvezo.carpark;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StationListTypeToken extends TypeToken<List<CarParkStation>> {
	final CarParkService service;

	StationListTypeToken(CarParkService service) {
		this.service = service;
	}
}
