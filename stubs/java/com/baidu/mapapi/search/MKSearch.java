// Stand-in for the Baidu search SDK's MKSearch, which asks Baidu's server. Small working replacement:
// searches the place file baidu/poi.json (class path, from stubs/resources) and answers its listener on
// the main thread. Place search: name contains the keyword (in a city, or within a radius by great-circle
// distance, nearest first). Reverse geocode: the nearest place's address, with the places within
// 1000 m, nearest first, as poiList.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MKSearch {
    /** Error code of an answer without any place. */
    private static final int ERROR_NOT_FOUND = 100;
    private static final double EARTH_RADIUS_M = 6371000.0;
    private static final double ADDRESS_POI_RADIUS_M = 1000.0;
    private static final String DATA_FILE = "baidu/poi.json";

    private static List<Place> places;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;

    /** One entry of the place file. lat/lng in degrees. */
    private static final class Place {
        String name;
        String address;
        String province;
        String city;
        String district;
        String street;
        String streetNumber;
        int type;
        double lat;
        double lng;
    }

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    /** Places in the city whose name contains the keyword; 0 = request accepted. */
    public int poiSearchInCity(String city, String keyword) {
        ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
        // The search runs synchronously on the caller's thread, and the first call also reads the
        // whole place file there. The SDK sends its request off that thread, and only the answer
        // reaches the listener.
        for (Place p : places()) {
            if (inCity(p, city) && matches(p, keyword)) {
                found.add(toInfo(p));
            }
        }
        answerPoi(found);
        return 0;
    }

    /** Places within radius metres of the centre whose name contains the keyword, nearest first. */
    public int poiSearchNearBy(String keyword, GeoPoint center, int radius) {
        double lat = center.getLatitudeE6() / 1e6;
        double lng = center.getLongitudeE6() / 1e6;
        ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
        for (Place p : byDistance(lat, lng)) {
            if (distance(lat, lng, p.lat, p.lng) <= radius && matches(p, keyword)) {
                found.add(toInfo(p));
            }
        }
        answerPoi(found);
        return 0;
    }

    /** Address of the nearest place; the answer is never null (error non-zero when no place exists). */
    public int reverseGeocode(GeoPoint point) {
        double lat = point.getLatitudeE6() / 1e6;
        double lng = point.getLongitudeE6() / 1e6;
        List<Place> sorted = byDistance(lat, lng);
        MKAddrInfo info = new MKAddrInfo();
        info.type = 1;
        info.geoPt = new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
        info.addressComponents = new MKGeocoderAddressComponent();
        info.poiList = new ArrayList<MKPoiInfo>();
        int error = ERROR_NOT_FOUND;
        if (!sorted.isEmpty()) {
            // The nearest place supplies the address however far away it is, so any point gets one
            // while the file holds a place. poiList can still be empty when no place lies within
            // 1000 m.
            Place nearest = sorted.get(0);
            info.strAddr = nearest.address;
            info.addressComponents.province = nearest.province;
            info.addressComponents.city = nearest.city;
            info.addressComponents.district = nearest.district;
            info.addressComponents.street = nearest.street;
            info.addressComponents.streetNumber = nearest.streetNumber;
            for (Place p : sorted) {
                if (distance(lat, lng, p.lat, p.lng) > ADDRESS_POI_RADIUS_M) {
                    break;
                }
                info.poiList.add(toInfo(p));
            }
            error = 0;
        }
        final int code = error;
        final MKSearchListener target = listener;
        mainHandler.post(() -> {
            if (target != null) {
                target.onGetAddrResult(info, code);
            }
        });
        return 0;
    }

    private void answerPoi(ArrayList<MKPoiInfo> found) {
        final MKPoiResult result = new MKPoiResult(found);
        final int error = found.isEmpty() ? ERROR_NOT_FOUND : 0;
        final MKSearchListener target = listener;
        mainHandler.post(() -> {
            if (target != null) {
                target.onGetPoiResult(result, 0, error);
            }
        });
    }

    private static boolean inCity(Place p, String city) {
        if (city == null || city.isEmpty() || p.city == null) {
            return true;
        }
        return p.city.contains(city) || city.contains(p.city);
    }

    private static boolean matches(Place p, String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        return p.name != null
                && p.name.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    private static List<Place> byDistance(double lat, double lng) {
        List<Place> sorted = new ArrayList<Place>(places());
        Collections.sort(sorted, Comparator.comparingDouble(p -> distance(lat, lng, p.lat, p.lng)));
        return sorted;
    }

    private static MKPoiInfo toInfo(Place p) {
        MKPoiInfo info = new MKPoiInfo();
        info.name = p.name;
        info.address = p.address;
        info.city = p.city;
        info.ePoiType = p.type;
        info.pt = new GeoPoint((int) Math.round(p.lat * 1e6), (int) Math.round(p.lng * 1e6));
        return info;
    }

    /** Great-circle distance in metres (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    private static synchronized List<Place> places() {
        if (places == null) {
            InputStream in = MKSearch.class.getClassLoader().getResourceAsStream(DATA_FILE);
            if (in == null) {
                // A missing or unreadable place file throws from the search call itself. The SDK
                // reports a failed request to the listener as an error code instead.
                throw new IllegalStateException("place file " + DATA_FILE + " not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                Place[] read = new Gson().fromJson(reader, Place[].class);
                places = read == null ? Collections.<Place>emptyList() : Arrays.asList(read);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read place file " + DATA_FILE, e);
            }
        }
        return places;
    }
}
