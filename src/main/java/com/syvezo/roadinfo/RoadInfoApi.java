/*
 * Builds road info URLs by joining relative templates onto the "bus" service host. It sends GET
 * requests whose JSON bodies are parsed as List<RoadCondition> and handed to the caller's
 * ResultCallback with status 0.
 */
package com.syvezo.roadinfo;

import android.net.Uri;

import com.syvezo.common.net.http.HttpHelper;
import com.syvezo.common.utils.ConfigManager;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;
import java.util.Locale;

public class RoadInfoApi {
    public static String roadNameUrl = "roadInfo/roadName/%s";
    public static String nearbyUrl = "roadInfo/nearby/%f/%f/%f";

    private static ConfigManager config = ConfigManager.getInstance();

    public static void queryNearby(double lng, double lat, double range, ResultCallback callback) {
        String url = HttpHelper.buildUrl(config.getServiceHost("bus", 0), nearbyUrl);
        // Locale.US keeps a dot as the decimal separator, and %f prints six decimals. For example,
        // lng 116.4, lat 39.9 and range 0 fill the path as 116.400000/39.900000/0.000000.
        url = String.format(Locale.US, url, lng, lat, range);
        Type type = new NearbyListType().getType();
        HttpHelper.get(url, new NearbyResponseHandler(type, callback));
    }

    public static void queryByName(String roadName, ResultCallback callback) {
        String url = HttpHelper.buildUrl(config.getServiceHost("bus", 0), roadNameUrl);
        // Uri.encode percent-escapes the name, slashes included, so it stays a single path
        // segment.
        url = String.format(url, Uri.encode(roadName));
        Type type = new RoadNameListType().getType();
        HttpHelper.get(url, new RoadNameResponseHandler(type, callback));
    }
}
