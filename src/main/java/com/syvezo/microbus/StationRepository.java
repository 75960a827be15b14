/*
 * Process-wide store of micro-bus stations and the entry point for nearby searches. Both screens
 * get the single instance and share its one list, which the callbacks fill and the adapters and
 * overlays read by index.
 */
package com.syvezo.microbus;

import com.syvezo.common.net.http.HttpHelper;
import com.syvezo.common.utils.ConfigManager;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StationRepository {
    private static StationRepository instance;
    public static String nameUrlFormat = "minibus/name/%s/%d/%d";
    public static String nearbyUrlFormat = "minibus/nearby/%f/%f/%d";
    private static ConfigManager httpConfig = ConfigManager.getInstance();

    private List<MicroBusStation> stations = new ArrayList<MicroBusStation>();

    /**
     * Created on the first call and then kept in the static field, so every later call returns the
     * same instance and list.
     */
    public static StationRepository getInstance() {
        if (instance == null) {
            instance = new StationRepository();
        }
        return instance;
    }

    public void fetchNearby(double longitude, double latitude, int radius, ResultCallback callback) {
        String urlFormat = HttpHelper.buildUrl(httpConfig.getServiceHost("bus", 0), nearbyUrlFormat);
        // Locale.US keeps a dot as the decimal separator for %f whatever the device locale. For
        // example, longitude 121.47 appears as 121.470000 in the path.
        String url = String.format(Locale.US, urlFormat, longitude, latitude, radius);
        Type listType = new StationListType(this).getType();
        // Latitude and longitude are handed over in that order to match the callback's
        // constructor, which is the reverse of the URL order.
        HttpHelper.get(url, new StationListCallback(this, listType, callback, latitude, longitude));
    }

    public List<MicroBusStation> getStations() {
        return stations;
    }

}
