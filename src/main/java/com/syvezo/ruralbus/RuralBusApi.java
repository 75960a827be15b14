/*
 * Builds rural bus request URLs and sends each as a GET through HttpHelper, with a callback built
 * from a reflected element Type and the caller's ResultCallback. The host comes from the
 * "ruralBus" service entry of the shared ConfigManager, and three of the four paths also embed the
 * area code. None of the methods returns a value; the caller's ResultCallback is passed on inside
 * each request callback.
 */
package com.syvezo.ruralbus;

import com.syvezo.common.net.http.HttpHelper;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ConfigManager;

import java.lang.reflect.Type;

public class RuralBusApi {

	private static ConfigManager settings = ConfigManager.getInstance();

	public static void queryEndStations(ResultCallback callback) {
		// The %d placeholder sits in the path given to buildUrl and is filled by String.format
		// afterwards, so getAreaCode must yield an integral value for %d.
		String url = String.format(HttpHelper.buildUrl(settings.getServiceHost("ruralBus", 0),
				"ruralBusLine/queryEndStation/all/%d"), settings.getAreaCode());
		Type type = new EndStationListType().getType();
		HttpHelper.get(url, new EndStationCallback(type, callback));
	}

	public static void queryBuses(Integer startStationId, ResultCallback callback) {
		String url = String.format(HttpHelper.buildUrl(settings.getServiceHost("ruralBus", 0),
				"ruralBusInfo/buses/%d/%d"), settings.getAreaCode(), startStationId);
		Type type = new BusListType().getType();
		HttpHelper.get(url, new BusCallback(type, callback));
	}

	public static void queryLinesByStations(String startStation,
			String endStation, ResultCallback callback) {
		String url = String.format(HttpHelper.buildUrl(settings.getServiceHost("ruralBus", 0),
				"ruralBusLine/queryByStartEndStation/%d/%s/%s"),
				settings.getAreaCode(), startStation, endStation);
		Type type = new LinesByStationsListType().getType();
		HttpHelper.get(url, new LinesByStationsCallback(type, callback));
	}

	public static void queryAllLines(ResultCallback callback) {
		// Only this path has no placeholders, so there is no String.format call and no area code.
		String url = HttpHelper.buildUrl(settings.getServiceHost("ruralBus", 0),
				"ruralBusLine/all");
		Type type = new AllLinesListType().getType();
		HttpHelper.get(url, new AllLinesCallback(type, callback));
	}

}
