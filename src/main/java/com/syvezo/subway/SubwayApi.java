/*
 * Builds request paths for the subway service and starts HTTP GETs whose JSON replies become a
 * station list, a transfer array or one station, handed to the caller's ResultCallback. Each
 * loader passes the "bus" service host and a path format to HttpHelper.buildUrl, then fills the
 * placeholders of the returned string with String.format.
 */
package com.syvezo.subway;

import com.syvezo.common.net.http.HttpHelper;
import com.syvezo.common.utils.ConfigManager;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;
import java.util.Locale;

public class SubwayApi {
    /**
     * Takes a city id and two station names, each followed by 站 in the path.
     */
    public static String transferByNameFormat = "subwayTransfer/%d/%s站/%s站";
    public static String transferByIdFormat = "subwayTransfer/byId/%d/%d/%d";
    public static String stationFormat = "subwayStations/%d";
    /**
     * Placeholders are city id, longitude, latitude and range, in that order.
     */
    public static String nearbyFormat = "subwayStations/nearby/%d/%f/%f/%d";
    private static ConfigManager config = ConfigManager.getInstance();

    public static void loadNearbyStations(double longitude, double latitude,
                                          int range, ResultCallback callback) {
        // Locale.US keeps a dot as the decimal mark, so longitude 121.5 always prints as
        // 121.500000.
        String url = String.format(Locale.US, HttpHelper.buildUrl(config.getServiceHost("bus", 0),
                nearbyFormat), config.getCityId(), longitude, latitude, range);
        Type listType = new SubwayStationListType().getType();
        HttpHelper.get(url, new SubwayNearbyCallback(listType, callback));
    }

    public static void loadTransfers(int beginStationId, int endStationId, ResultCallback callback) {
        String url = String.format(HttpHelper.buildUrl(config.getServiceHost("bus", 0),
                transferByIdFormat), config.getCityId(), beginStationId, endStationId);
        HttpHelper.get(url, new SubwayTransferCallback(SubwayTransfer[].class, callback));
    }

    public static void loadStations(int stationId, ResultCallback callback) {
        String url = String.format(HttpHelper.buildUrl(config.getServiceHost("bus", 0), stationFormat), stationId);
        HttpHelper.get(url, new SubwayStationCallback(SubwayStation.class, callback));
    }
}
