/*
 * Builds request URLs from the bus service host (index 0) and the templates below, sends them
 * through HttpHelper, and parses JSON replies into station or favourite lists. Station queries go
 * straight to the caller's callback, while favourite calls also replace the cached favoriteList
 * and notify the listener. The rest is handoff state between screens; the instance is created on
 * the first getInstance and kept in a static field.
 */
package com.syvezo.bicycle.manager;

import android.text.TextUtils;

import com.syvezo.bicycle.model.BicycleFavorite;
import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.net.http.HttpHelper;
import com.syvezo.common.utils.ConfigManager;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.utils.UserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Single instance shared by the bicycle screens and the main map: station queries, the logged-in
 * user's favourites, and what the screens hand each other (stations, radius stop, selected station).
 */
public class BicycleManager {
	/**
	 * Fetched once when the class loads; every URL here takes its bus host at index 0.
	 */
	private static ConfigManager config = ConfigManager.getInstance();
	private static BicycleManager instance;
	/** lng, lat, radius in metres. */
	public static String nearbyUrl = "bicycle/nearby/%f/%f/%d";
	/** name, offset, count. */
	public static String searchUrl = "bicycle/search/%s/%d/%d";
	/** Station numbers joined by commas. */
	public static String statusUrl = "bicycle/status/%s";
	/**
	 * Takes the user id.
	 */
	public static String favoriteUrl = "bicycle/favorite/%s";
	/**
	 * Takes the user id, then the station number.
	 */
	public static String addFavoriteUrl = "bicycle/favorite/add/%s/%s";
	/**
	 * Takes the user id, then the station number.
	 */
	public static String removeFavoriteUrl = "bicycle/favorite/remove/%s/%s";

	/**
	 * Null until setStations is called; the given list is stored as is, so every screen shares the
	 * same object.
	 */
	private List<BicycleStation> stations;
	/**
	 * Index into the radius options array, 0 until set.
	 */
	private int radiusSelection;
	private BicycleStation selectedStation;
	/**
	 * At most one listener; setting another replaces the old one.
	 */
	BicycleStationListener listener;
	/**
	 * Starts empty and is swapped for a new list by each favourite reply.
	 */
	List<BicycleFavorite> favoriteList = new ArrayList<BicycleFavorite>();

	public static BicycleManager getInstance() {
		if (instance == null) {
			instance = new BicycleManager();
		}
		return instance;
	}

	public void searchNearbyStations(double lng, double lat, int radius, ResultCallback callback) {
		// Locale.US keeps a decimal point, and %f prints six decimals: lng 121.5, lat 31.2 and
		// radius 1000 give a path ending bicycle/nearby/121.500000/31.200000/1000.
		String url = String.format(Locale.US, HttpHelper.buildUrl(config.getServiceHost("bus", 0), nearbyUrl), lng, lat, radius);
		HttpHelper.get(url, new StationResponseHandler(new StationListType().getType(), callback));
	}

	public void searchStations(String stationName, int offset, int count, ResultCallback callback)
			throws UnsupportedEncodingException {
		// URLEncoder writes spaces as '+', which a path segment keeps literally, so they become
		// %20: "East Gate" becomes East%20Gate.
		String url = String.format(HttpHelper.buildUrl(config.getServiceHost("bus", 0), searchUrl),
				URLEncoder.encode(stationName, "UTF-8").replace("+", "%20"), offset, count);
		HttpHelper.get(url, new StationResponseHandler(new StationListType().getType(), callback));
	}

	public void queryStationStatus(List<String> stationNumbers, ResultCallback callback) {
		// Numbers are joined without spaces: [A1, B2] gives bicycle/status/A1,B2, and an empty
		// list leaves the last segment empty.
		String url = String.format(HttpHelper.buildUrl(config.getServiceHost("bus", 0), statusUrl),
				TextUtils.join(",", stationNumbers));
		HttpHelper.get(url, new StationResponseHandler(new StationListType().getType(), callback));
	}

	public void loadFavorites(ResultCallback callback) {
		// Needs a logged-in user, since userId() dereferences the current user.
		String url = String.format(HttpHelper.buildUrl(config.getServiceHost("bus", 0), favoriteUrl), userId());
		HttpHelper.get(url, new FavoriteResponseHandler(this, new FavoriteListType().getType(), callback));
	}

	public void addFavorite(BicycleStation station, ResultCallback callback) {
		String url = String.format(HttpHelper.buildUrl(config.getServiceHost("bus", 0), addFavoriteUrl), userId(),
				station.getStationNumber());
		// POST with the id and number in the path; the reply is the whole favourite list, handled
		// the same way as loadFavorites.
		HttpHelper.post(url, new FavoriteResponseHandler(this, new FavoriteListType().getType(), callback));
	}

	public void removeFavorite(BicycleStation station, ResultCallback callback) {
		String url = String.format(HttpHelper.buildUrl(config.getServiceHost("bus", 0), removeFavoriteUrl), userId(),
				station.getStationNumber());
		HttpHelper.post(url, new FavoriteResponseHandler(this, new FavoriteListType().getType(), callback));
	}

	private String userId() {
		// getCurrentUser() must not return null; favourite calls made while logged out fail here.
		return UserManager.getInstance().getCurrentUser().getId();
	}

	/** The favourites of the station with the same number (empty when it is none). */
	public List<BicycleFavorite> findFavorites(BicycleStation station) {
		List<BicycleFavorite> found = new ArrayList<BicycleFavorite>();
		for (BicycleFavorite favorite : favoriteList) {
			// Favourites without a station are skipped. Matching is by number, not by object
			// identity, so a station from a later query still finds its favourite.
			if (favorite.getBikeStation() != null
					&& station.getStationNumber().equals(favorite.getBikeStation().getStationNumber())) {
				found.add(favorite);
			}
		}
		return found;
	}

	public List<BicycleFavorite> getFavoriteList() {
		// Returns the live list; each reply swaps in a new object, so a reference held earlier
		// goes stale.
		return favoriteList;
	}

	public void setListener(BicycleStationListener listener) {
		this.listener = listener;
	}

	public List<BicycleStation> getStations() {
		return stations;
	}

	public void setStations(List<BicycleStation> stations) {
		this.stations = stations;
	}

	public int getRadiusSelection() {
		return radiusSelection;
	}

	public void setRadiusSelection(int radiusSelection) {
		this.radiusSelection = radiusSelection;
	}

	public BicycleStation getSelectedStation() {
		return selectedStation;
	}

	public void setSelectedStation(BicycleStation selectedStation) {
		this.selectedStation = selectedStation;
	}
}
