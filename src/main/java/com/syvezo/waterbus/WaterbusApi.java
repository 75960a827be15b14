/*
 * Builds bus-service URLs and fetches waterbus stations and lines through HttpHelper; the handlers
 * parse the responses into WaterbusStation or WaterbusLine.
 */
package com.syvezo.waterbus;

import com.syvezo.common.net.http.HttpHelper;
import com.syvezo.common.utils.ConfigManager;
import com.syvezo.common.utils.ResultCallback;

public class WaterbusApi {
	public static String lineUrlFormat = "waterbus/%d/%d";
	public static String stationUrlFormat = "waterbusStations/%d";

	private static ConfigManager config = ConfigManager.getInstance();

	public static void fetchStation(int stationId, ResultCallback callback) {
		HttpHelper.get(
				String.format(
						HttpHelper.buildUrl(config.getServiceHost("bus", 0), stationUrlFormat), stationId),
				new StationResponseHandler(WaterbusStation.class, callback));
	}

	public static void fetchLine(int lineId, ResultCallback callback) {
		Integer city = config.getCityCode();
		HttpHelper.get(
				String.format(HttpHelper.buildUrl(config.getServiceHost("bus", 0), lineUrlFormat),
						city, lineId), new LineResponseHandler(WaterbusLine.class, callback));
	}
}
