package com.syvezo.bus.manager;

import com.syvezo.bicycle.manager.StationResponseHandler;
import com.syvezo.bus.model.BusStation;
import com.syvezo.common.net.http.HttpHelper;
import com.syvezo.common.utils.ConfigManager;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.utils.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Single instance: bus stop queries, and the nearby and favourite stops loaded at start-up.
 */
public class BusManager {
	/** Metres around the fix for the nearby stops. */
	public static final int NEARBY_RADIUS = 500;
	/** lng, lat, radius in metres. */
	public static String nearbyUrl = "bus/nearby/%f/%f/%d";
	public static String favoriteUrl = "bus/favorite/%s";

	private static ConfigManager config = ConfigManager.getInstance();
	private static BusManager instance;
	private List<BusStation> nearbyStations = new ArrayList<BusStation>();
	private List<BusStation> favoriteStations = new ArrayList<BusStation>();

	public static BusManager getInstance() {
		if (instance == null) {
			instance = new BusManager();
		}
		return instance;
	}

	public void queryNearbyStations(double lng, double lat, int radius, ResultCallback callback) {
		String url = String.format(Locale.US, HttpHelper.buildUrl(config.getServiceHost("bus", 0), nearbyUrl), lng, lat, radius);
		HttpHelper.get(url, new StationResponseHandler(new StationListType().getType(), callback));
	}

	public void queryFavoriteStations(ResultCallback callback) {
		String url = String.format(HttpHelper.buildUrl(config.getServiceHost("bus", 0), favoriteUrl),
				UserManager.getInstance().getCurrentUser().getId());
		HttpHelper.get(url, new StationResponseHandler(new StationListType().getType(), callback));
	}

	/** The same list each time; it is refilled in place. */
	public List<BusStation> getNearbyStations() {
		return nearbyStations;
	}

	/** The same list each time; it is refilled in place. */
	public List<BusStation> getFavoriteStations() {
		return favoriteStations;
	}
}
