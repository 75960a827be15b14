package com.syvezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvezo.common.utils.CoordinateConverter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend replacement (see StubServer). The taxi server (/taxi-ue/rest/taxi/): it reads the
 * request points and keeps its store and distances in GCJ-02, and sends every point back in BD-09,
 * converted from the store, as the app draws it on the Baidu map. Free taxis near a point, calling a car
 * (the first call opens an order in dispatch, state 3; a repeat of it assigns the nearest free taxi
 * within 3 km of the pickup, state 0), the assigned car's position (each query steps it a third of
 * the way to the pickup) and a user's orders in a time range. Taxis (seed "taxi.taxis") and orders
 * (seed "taxi.orders", placed daysAgo days before the start, plus the calls made, at the time each asks for) are kept in memory.
 */
class TaxiPaths {
    static final String BASE = "/taxi-ue/rest/taxi/";
    static final double RADIUS = 3000;

    static void register(final StubServer server) {
        final Map<String, JsonObject> taxis = new LinkedHashMap<String, JsonObject>();
        for (JsonElement taxi : server.section("taxi").getAsJsonArray("taxis")) {
            taxis.put(taxi.getAsJsonObject().get("plate").getAsString(), taxi.getAsJsonObject().deepCopy());
        }
        final List<JsonObject> orders = new ArrayList<JsonObject>();
        for (JsonElement seed : server.section("taxi").getAsJsonArray("orders")) {
            JsonObject order = seed.getAsJsonObject().deepCopy();
            long days = order.remove("daysAgo").getAsLong();
            order.addProperty("appTime", stamp(new Date(System.currentTimeMillis() - days * 24 * 3600 * 1000L)));
            orders.add(order);
        }

        server.route("GET", BASE + "nearBy", (request, path) -> {
            double lat = number(request, "lat");
            double lng = number(request, "lng");
            JsonArray cars = new JsonArray();
            synchronized (orders) {
                for (JsonObject taxi : taxis.values()) {
                    if (!taxi.has("busy") && CarParkPaths.meters(lat, lng, number(taxi, "lat"), number(taxi, "lng")) <= RADIUS) {
                        JsonObject car = new JsonObject();
                        for (String key : new String[] { "plate", "mobile" }) {
                            car.add(key, taxi.get(key));
                        }
                        addBaiduPoint(car, taxi);
                        cars.add(car);
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("cars", cars);
            return StubServer.Reply.json(reply);
        });

        server.route("GET", BASE + "callCar", (request, path) -> {
            synchronized (orders) {
                JsonObject order = null;
                for (JsonObject open : orders) {
                    if (open.get("orderState").getAsInt() == 3 && same(open, request, "mobile", "onLng", "onLat", "onAddr", "offAddr")) {
                        order = open;
                    }
                }
                if (order == null) {
                    order = new JsonObject();
                    for (String key : new String[] { "mobile", "onLng", "onLat", "onAddr", "offAddr", "userName", "memo", "appTime", "tip" }) {
                        order.addProperty(key, request.query.get(key));
                    }
                    order.addProperty("sex", Integer.parseInt(request.query.get("sex")));
                    String id = String.valueOf(System.nanoTime());
                    order.addProperty("callId", "C" + id);
                    order.addProperty("transactionId", "T" + id);
                    order.addProperty("orderState", 3);
                    orders.add(order);
                } else {
                    final double lat = number(order, "onLat");
                    final double lng = number(order, "onLng");
                    JsonObject nearest = taxis.values().stream().filter(taxi -> !taxi.has("busy"))
                            .min(Comparator.comparingDouble(taxi -> CarParkPaths.meters(lat, lng, number(taxi, "lat"), number(taxi, "lng"))))
                            .orElse(null);
                    if (nearest != null && CarParkPaths.meters(lat, lng, number(nearest, "lat"), number(nearest, "lng")) <= RADIUS) {
                        nearest.addProperty("busy", true);
                        for (String key : new String[] { "plate", "company", "taxiColor", "taxiType", "lat", "lng" }) {
                            order.add(key, nearest.get(key));
                        }
                        order.addProperty("distance", CarParkPaths.meters(lat, lng, number(nearest, "lat"), number(nearest, "lng")));
                        order.addProperty("orderState", 0);
                    }
                }
                JsonObject reply = new JsonObject();
                for (String key : new String[] { "callId", "transactionId", "appTime", "orderState", "plate", "company",
                        "taxiColor", "taxiType", "distance" }) {
                    if (order.has(key)) {
                        reply.add(key, order.get(key));
                    }
                }
                if (order.has("lat")) {
                    addBaiduPoint(reply, order);
                }
                return StubServer.Reply.json(reply);
            }
        });

        server.route("GET", BASE + "carPosition", (request, path) -> {
            synchronized (orders) {
                for (JsonObject order : orders) {
                    if (same(order, request, "mobile", "transactionId", "plate")) {
                        JsonObject taxi = taxis.get(request.query.get("plate"));
                        double lat = number(taxi, "lat");
                        double lng = number(taxi, "lng");
                        taxi.addProperty("lat", lat + (number(order, "onLat") - lat) / 3);
                        taxi.addProperty("lng", lng + (number(order, "onLng") - lng) / 3);
                        JsonObject reply = new JsonObject();
                        reply.add("plate", taxi.get("plate"));
                        addBaiduPoint(reply, taxi);
                        return StubServer.Reply.json(reply);
                    }
                }
            }
            return StubServer.Reply.error(404, "no such order");
        });

        server.route("GET", BASE + "callHistory", (request, path) -> {
            String begin = request.query.get("beginTime");
            String end = request.query.get("endTime");
            List<JsonObject> found = new ArrayList<JsonObject>();
            synchronized (orders) {
                for (JsonObject order : orders) {
                    String time = order.get("appTime").getAsString();
                    if (same(order, request, "mobile") && time.compareTo(begin) >= 0 && time.compareTo(end) <= 0) {
                        JsonObject row = new JsonObject();
                        for (String key : new String[] { "appTime", "callId", "transactionId", "company", "plate", "taxiColor",
                                "taxiType", "mobile", "onAddr", "offAddr", "userName", "sex", "memo", "orderState", "tip" }) {
                            if (order.has(key)) {
                                row.add(key, order.get(key));
                            }
                        }
                        found.add(row);
                    }
                }
            }
            found.sort(Comparator.comparing((JsonObject row) -> row.get("appTime").getAsString()).reversed());
            return StubServer.Reply.json(found);
        });
    }

    static String stamp(Date date) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
    }

    /** Puts the record's GCJ-02 point into the reply as BD-09. */
    static void addBaiduPoint(JsonObject reply, JsonObject record) {
        double[] point = CoordinateConverter.toBaidu(number(record, "lat"), number(record, "lng"));
        reply.addProperty("lat", point[0]);
        reply.addProperty("lng", point[1]);
    }

    static double number(StubServer.Request request, String key) {
        return Double.parseDouble(request.query.get(key));
    }

    static double number(JsonObject record, String key) {
        return record.get(key).getAsDouble();
    }

    /** True when the record holds the request's value under each key. */
    static boolean same(JsonObject record, StubServer.Request request, String... keys) {
        for (String key : keys) {
            if (!record.has(key) || !record.get(key).getAsString().equals(request.query.get(key))) {
                return false;
            }
        }
        return true;
    }
}
