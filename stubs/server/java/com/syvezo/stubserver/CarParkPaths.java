package com.syvezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend replacement (see StubServer). Car parks (seed "carpark.parks", GCJ-02) near a point or by name, and IC-card service sites
 * (seed "carpark.iccards", BD-09) near a point. Replies carry the seed records as they are.
 */
class CarParkPaths {
    static final String NUMBER = "(-?[0-9.]+)";

    static void register(final StubServer server) {
        server.route("GET", StubServer.REST + "parking/nearby/" + NUMBER + "/" + NUMBER + "/(\\d+)",
                (request, path) -> StubServer.Reply.json(nearby(server, "parks", "latitude", "longitude", path)));
        server.route("GET", StubServer.REST + "parking/name/(.+)", (request, path) -> {
            JsonArray found = new JsonArray();
            for (JsonElement park : server.section("carpark").getAsJsonArray("parks")) {
                if (park.getAsJsonObject().get("name").getAsString().contains(path.group(1))) {
                    found.add(park);
                }
            }
            return StubServer.Reply.json(found);
        });
        server.route("GET", StubServer.REST + "iccard/nearby/" + NUMBER + "/" + NUMBER + "/(\\d+)",
                (request, path) -> StubServer.Reply.json(nearby(server, "iccards", "latBaidu", "lngBaidu", path)));
    }

    /** The records of a seed list within the radius (metres) of the path's lng/lat. */
    static JsonArray nearby(StubServer server, String list, String latKey, String lngKey,
            java.util.regex.Matcher path) {
        double lng = Double.parseDouble(path.group(1));
        double lat = Double.parseDouble(path.group(2));
        int radius = Integer.parseInt(path.group(3));
        JsonArray found = new JsonArray();
        for (JsonElement element : server.section("carpark").getAsJsonArray(list)) {
            JsonObject record = element.getAsJsonObject();
            if (meters(lat, lng, record.get(latKey).getAsDouble(), record.get(lngKey).getAsDouble()) <= radius) {
                found.add(record);
            }
        }
        return found;
    }

    /** Great-circle distance in metres. */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
