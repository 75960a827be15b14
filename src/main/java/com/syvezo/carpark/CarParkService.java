/*
 * Singleton that holds the shared car-park result list and issues two HTTP searches against the
 * host configured for "bus". Each query fills in a path template, attaches the Gson type for
 * List<CarParkStation>, and hands the parsed response to a handler that calls the ResultCallback.
 * The service itself never writes to the list; callers' callbacks fill it.
 */
package com.syvezo.carpark;

import com.syvezo.common.net.http.HttpHelper;
import com.syvezo.common.utils.ConfigManager;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CarParkService {
	private static ConfigManager serverConfig = ConfigManager.getInstance();
	private static CarParkService instance;
	public static String nearbyUrlFormat = "parking/nearby/%f/%f/%d";
	public static String nameUrlFormat = "parking/name/%s";
	private List<CarParkStation> stations = new ArrayList<CarParkStation>();

	public static CarParkService getInstance() {
		if (instance == null) {
			instance = new CarParkService();
		}
		return instance;
	}

	public void queryNearby(double lng, double lat, int radius, ResultCallback callback) {
		String url = HttpHelper.buildUrl(
				serverConfig.getServiceHost("bus", 0),
				nearbyUrlFormat);
		// Locale.US keeps a decimal point in %f, which prints six decimals: lng 120.15, lat 30.28
		// and radius 1000 give .../120.150000/30.280000/1000.
		url = String.format(Locale.US, url, lng, lat, radius);
		Type listType = (new NearbyListTypeToken(this)).getType();
		HttpHelper.get(url,
				new NearbySearchResponseHandler(this, listType, callback, lat, lng));
	}

	public void queryByName(String name, ResultCallback callback) {
		String url = HttpHelper
				.buildUrl(serverConfig.getServiceHost("bus", 0), nameUrlFormat);
		url = String.format(url, name);
		Type listType = (new StationListTypeToken(this)).getType();
		HttpHelper.get(url, new NameSearchResponseHandler(this, listType, callback));
	}

	public List<CarParkStation> getStations() {
		return stations;
	}
}
