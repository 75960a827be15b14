package com.syvezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the backend replacement (see StubServer). Traffic news and road conditions: news newest first; roads near a point (haversine, nearest
 * first) or by a part of their name, from the seed's "web" section.
 */
class WebPaths {
    static final double DEFAULT_RANGE = 3000;

    static void register(final StubServer server) {
        final JsonObject web = server.section("web");

        server.route("GET", StubServer.REST + "dynamicInfo", (request, path) -> {
            List<JsonObject> news = new ArrayList<JsonObject>();
            for (JsonElement item : web.getAsJsonArray("news")) {
                news.add(item.getAsJsonObject());
            }
            news.sort(Comparator.comparing((JsonObject item) -> item.get("publishTime").getAsString()).reversed());
            return StubServer.Reply.json(news);
        });

        server.route("GET", StubServer.REST + "roadInfo/nearby/([^/]+)/([^/]+)/([^/]+)", (request, path) -> {
            double lng = Double.parseDouble(path.group(1));
            double lat = Double.parseDouble(path.group(2));
            double range = Double.parseDouble(path.group(3));
            if (range <= 0) {
                range = DEFAULT_RANGE;
            }
            List<JsonObject> roads = new ArrayList<JsonObject>();
            for (JsonElement item : web.getAsJsonArray("roads")) {
                JsonObject seed = item.getAsJsonObject();
                double distance = distance(lat, lng, seed.get("lat").getAsDouble(), seed.get("lng").getAsDouble());
                if (distance <= range) {
                    JsonObject road = road(seed);
                    road.addProperty("distance", distance);
                    roads.add(road);
                }
            }
            roads.sort(Comparator.comparingDouble((JsonObject road) -> road.get("distance").getAsDouble()));
            return StubServer.Reply.json(roads);
        });

        server.route("GET", StubServer.REST + "roadInfo/roadName/(.+)", (request, path) -> {
            JsonArray roads = new JsonArray();
            for (JsonElement item : web.getAsJsonArray("roads")) {
                JsonObject seed = item.getAsJsonObject();
                if (seed.get("name").getAsString().contains(path.group(1))) {
                    roads.add(road(seed));
                }
            }
            return StubServer.Reply.json(roads);
        });
    }

    /** The reply's shape: the seed road without its point. */
    static JsonObject road(JsonObject seed) {
        JsonObject road = seed.deepCopy();
        road.remove("lat");
        road.remove("lng");
        return road;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
