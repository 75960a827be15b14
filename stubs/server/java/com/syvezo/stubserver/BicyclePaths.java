package com.syvezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend replacement (see StubServer). Bicycle stations and bus stops (seed "bicycle"): near a point (nearest first), bicycle stations
 * by a part of their name (one page) or by number, and each user's favourites. Bicycle favourites
 * start from the seed and change in memory; every favourite reply is the user's whole list.
 */
class BicyclePaths {
    static final String NUMBER = "(-?[0-9.]+)";

    static void register(final StubServer server) {
        final JsonObject seed = server.section("bicycle");
        final JsonArray stations = seed.getAsJsonArray("stations");
        final Map<String, List<String>> favorites = new HashMap<String, List<String>>();

        server.route("GET", StubServer.REST + "bicycle/nearby/" + NUMBER + "/" + NUMBER + "/(\\d+)",
                (request, path) -> StubServer.Reply.json(nearby(stations, path)));
        server.route("GET", StubServer.REST + "bicycle/search/(.+)/(\\d+)/(\\d+)", (request, path) -> {
            List<JsonElement> found = new ArrayList<JsonElement>();
            for (JsonElement station : stations) {
                if (station.getAsJsonObject().get("stationName").getAsString().contains(path.group(1))) {
                    found.add(station);
                }
            }
            int from = Math.min(Integer.parseInt(path.group(2)), found.size());
            int to = Math.min(from + Integer.parseInt(path.group(3)), found.size());
            return StubServer.Reply.json(found.subList(from, to));
        });
        server.route("GET", StubServer.REST + "bicycle/status/(.+)", (request, path) -> {
            JsonArray found = new JsonArray();
            for (String number : path.group(1).split(",")) {
                JsonObject station = byKey(stations, "stationNumber", number);
                if (station != null) {
                    found.add(station);
                }
            }
            return StubServer.Reply.json(found);
        });
        server.route("GET", StubServer.REST + "bicycle/favorite/([^/]+)", (request, path) -> {
            synchronized (favorites) {
                return StubServer.Reply.json(favoriteReply(stations, userFavorites(seed, favorites, path.group(1))));
            }
        });
        server.route("POST", StubServer.REST + "bicycle/favorite/(add|remove)/([^/]+)/([^/]+)", (request, path) -> {
            synchronized (favorites) {
                List<String> numbers = userFavorites(seed, favorites, path.group(2));
                numbers.remove(path.group(3));
                if (path.group(1).equals("add")) {
                    numbers.add(path.group(3));
                }
                return StubServer.Reply.json(favoriteReply(stations, numbers));
            }
        });

        final JsonArray busStations = seed.getAsJsonArray("busStations");
        server.route("GET", StubServer.REST + "bus/nearby/" + NUMBER + "/" + NUMBER + "/(\\d+)",
                (request, path) -> StubServer.Reply.json(nearby(busStations, path)));
        server.route("GET", StubServer.REST + "bus/favorite/([^/]+)", (request, path) -> {
            JsonArray found = new JsonArray();
            JsonArray names = seed.getAsJsonObject("busFavorites").getAsJsonArray(path.group(1));
            if (names != null) {
                for (JsonElement name : names) {
                    found.add(byKey(busStations, "stationName", name.getAsString()));
                }
            }
            return StubServer.Reply.json(found);
        });
    }

    /** The records within the radius (metres) of the path's lng/lat, nearest first. */
    static List<JsonObject> nearby(JsonArray records, java.util.regex.Matcher path) {
        final double lng = Double.parseDouble(path.group(1));
        final double lat = Double.parseDouble(path.group(2));
        int radius = Integer.parseInt(path.group(3));
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            if (distance(lat, lng, record) <= radius) {
                found.add(record);
            }
        }
        found.sort(Comparator.comparingDouble((JsonObject record) -> distance(lat, lng, record)));
        return found;
    }

    static double distance(double lat, double lng, JsonObject record) {
        return CarParkPaths.meters(lat, lng, record.get("lat").getAsDouble(), record.get("lng").getAsDouble());
    }

    static JsonObject byKey(JsonArray records, String key, String value) {
        for (JsonElement element : records) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's favourite station numbers, first taken from the seed. */
    static List<String> userFavorites(JsonObject seed, Map<String, List<String>> favorites, String userId) {
        List<String> numbers = favorites.get(userId);
        if (numbers == null) {
            numbers = new ArrayList<String>();
            JsonArray seeded = seed.getAsJsonObject("favorites").getAsJsonArray(userId);
            if (seeded != null) {
                for (JsonElement number : seeded) {
                    numbers.add(number.getAsString());
                }
            }
            favorites.put(userId, numbers);
        }
        return numbers;
    }

    /** [{bikeStation}] for the numbers, in order. */
    static JsonArray favoriteReply(JsonArray stations, List<String> numbers) {
        JsonArray reply = new JsonArray();
        for (String number : numbers) {
            JsonObject favorite = new JsonObject();
            favorite.add("bikeStation", byKey(stations, "stationNumber", number));
            reply.add(favorite);
        }
        return reply;
    }
}
