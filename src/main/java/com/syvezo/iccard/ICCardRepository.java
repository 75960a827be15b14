/*
 * Process-wide holder of the current station list, plus the request that fetches stations near a
 * point from the "bus" service host. fetchNearby only starts the request. NearbyResponseHandler
 * sorts the decoded results by distance and passes them to the caller's callback, which decides
 * whether to append to stations or replace them.
 */
package com.syvezo.iccard;

import com.syvezo.common.net.http.HttpHelper;
import com.syvezo.common.utils.ConfigManager;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ICCardRepository {
	private static ICCardRepository instance;
	/**
	 * Filled with longitude, latitude and radius, in that order. Locale.US keeps a dot as the
	 * decimal separator, and %f prints six decimals, so 120.15 becomes "120.150000".
	 */
	public static String nearbyUrlFormat = "iccard/nearby/%f/%f/%d";
	public static String nameSearchUrlFormat = "iccard/name/%s/%d/%d";
	private static ConfigManager settings = ConfigManager.getInstance();
	private List<ICCard> stations;

	public ICCardRepository() {
		this.stations = new ArrayList();
	}

	/**
	 * Created lazily on the first call, without locking.
	 */
	public static ICCardRepository getInstance() {
		if (instance == null) {
			instance = new ICCardRepository();
		}
		return instance;
	}

	public void fetchNearby(double lng, double lat, int radius,
			ResultCallback callback) {
		String host = settings.getServiceHost("bus", 0);
		String baseUrl = HttpHelper.buildUrl(host, nearbyUrlFormat);
		String url = String.format(Locale.US, baseUrl, lng, lat, radius);
		Type type = new ICCardListTypeToken(this).getType();
		HttpHelper.get(url, new NearbyResponseHandler(this, type, callback,
				lat, lng));
	}

	/**
	 * Returns the live list, not a copy. Both activities and both callbacks clear and fill it
	 * directly.
	 */
	public List<ICCard> getStations() {
		return this.stations;
	}
}
