package com.syvezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * Part of the backend replacement (see StubServer). Subway and water bus, from the seed's "subway" section: a station with the lines through it,
 * stations near a point with theirs (haversine, nearest first), a transfer plan found over the
 * lines (fewest transfers, then fewest stops), a pier with the lines calling there, a water-bus
 * line with its piers.
 */
class SubwayPaths {
    /** A transfer weighs more than any ride, so the search orders plans by transfers, then stops. */
    static final long TRANSFER = 100000;

    static void register(final StubServer server) {
        final JsonObject subway = server.section("subway");
        final JsonObject config = server.section("config");

        server.route("GET", StubServer.REST + "subwayStations/nearby/([^/]+)/([^/]+)/([^/]+)/([^/]+)", (request, path) -> {
            List<JsonObject> found = new ArrayList<JsonObject>();
            if (path.group(1).equals(config.get("cityId").getAsString())) {
                double lng = Double.parseDouble(path.group(2));
                double lat = Double.parseDouble(path.group(3));
                double range = Double.parseDouble(path.group(4));
                for (JsonElement item : subway.getAsJsonArray("stations")) {
                    JsonObject station = item.getAsJsonObject().deepCopy();
                    double distance = WebPaths.distance(lat, lng, station.get("lat").getAsDouble(), station.get("lng").getAsDouble());
                    if (distance <= range) {
                        station.addProperty("distance", distance);
                        station.add("subwayList", through(subway, station));
                        found.add(station);
                    }
                }
            }
            found.sort(Comparator.comparingDouble((JsonObject station) -> station.get("distance").getAsDouble()));
            return StubServer.Reply.json(found);
        });

        server.route("GET", StubServer.REST + "subwayStations/(\\d+)", (request, path) -> {
            JsonObject station = find(subway.getAsJsonArray("stations"), path.group(1));
            if (station == null) {
                return StubServer.Reply.error(404, "no such station");
            }
            station = station.deepCopy();
            station.add("subwayList", through(subway, station));
            return StubServer.Reply.json(station);
        });

        server.route("GET", StubServer.REST + "subwayTransfer/byId/([^/]+)/(\\d+)/(\\d+)", (request, path) -> {
            JsonArray plans = new JsonArray();
            if (path.group(1).equals(config.get("cityId").getAsString())) {
                JsonObject plan = transfer(subway, config.get("cityId").getAsInt(), Integer.parseInt(path.group(2)), Integer.parseInt(path.group(3)));
                if (plan != null) {
                    plans.add(plan);
                }
            }
            return StubServer.Reply.json(plans);
        });

        server.route("GET", StubServer.REST + "waterbusStations/(\\d+)", (request, path) -> {
            JsonObject pier = find(subway.getAsJsonArray("piers"), path.group(1));
            if (pier == null) {
                return StubServer.Reply.error(404, "no such pier");
            }
            JsonArray calling = new JsonArray();
            for (JsonElement line : subway.getAsJsonArray("waterLines")) {
                if (line.getAsJsonObject().getAsJsonArray("stations").contains(pier.get("id"))) {
                    calling.add(line(line.getAsJsonObject(), subway.getAsJsonArray("piers"), false));
                }
            }
            pier = pier.deepCopy();
            pier.add("waterbusList", calling);
            return StubServer.Reply.json(pier);
        });

        server.route("GET", StubServer.REST + "waterbus/([^/]+)/(\\d+)", (request, path) -> {
            JsonObject line = find(subway.getAsJsonArray("waterLines"), path.group(2));
            if (line == null || !path.group(1).equals(config.get("cityCode").getAsString())) {
                return StubServer.Reply.error(404, "no such line");
            }
            return StubServer.Reply.json(line(line, subway.getAsJsonArray("piers"), true));
        });
    }

    /** The lines through a station, as its subwayList. */
    static JsonArray through(JsonObject subway, JsonObject station) {
        JsonArray through = new JsonArray();
        for (JsonElement line : subway.getAsJsonArray("lines")) {
            if (line.getAsJsonObject().getAsJsonArray("stations").contains(station.get("id"))) {
                through.add(line(line.getAsJsonObject(), subway.getAsJsonArray("stations"), false));
            }
        }
        return through;
    }

    static JsonObject find(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** A seed line as the app reads it: its first and last stop by name, with the stops if asked. */
    static JsonObject line(JsonObject seed, JsonArray stops, boolean withStops) {
        JsonObject line = seed.deepCopy();
        JsonArray ids = line.getAsJsonArray("stations");
        line.remove("stations");
        line.addProperty("startStationName", find(stops, ids.get(0).getAsString()).get("stationName").getAsString());
        line.addProperty("endStationName", find(stops, ids.get(ids.size() - 1).getAsString()).get("stationName").getAsString());
        if (withStops) {
            JsonArray list = new JsonArray();
            for (JsonElement id : ids) {
                list.add(find(stops, id.getAsString()));
            }
            line.add("stations", list);
        }
        return line;
    }

    /**
     * Searches (station, line) states: riding to the next stop costs 1, changing lines at a station
     * costs TRANSFER. Returns null when a station is unknown, both are the same or no line joins them.
     */
    static JsonObject transfer(JsonObject subway, int cityId, int begin, int end) {
        JsonArray stations = subway.getAsJsonArray("stations");
        if (begin == end || find(stations, "" + begin) == null || find(stations, "" + end) == null) {
            return null;
        }
        List<List<Integer>> lines = new ArrayList<List<Integer>>();
        for (JsonElement line : subway.getAsJsonArray("lines")) {
            List<Integer> ids = new ArrayList<Integer>();
            for (JsonElement id : line.getAsJsonObject().getAsJsonArray("stations")) {
                ids.add(id.getAsInt());
            }
            lines.add(ids);
        }
        Map<String, Long> cost = new HashMap<String, Long>();
        Map<String, long[]> previous = new HashMap<String, long[]>();
        PriorityQueue<long[]> queue = new PriorityQueue<long[]>(Comparator.comparingLong((long[] state) -> state[2]));
        for (int l = 0; l < lines.size(); l++) {
            if (lines.get(l).contains(begin)) {
                queue.add(new long[] { begin, l, 0 });
                cost.put(begin + "@" + l, 0L);
            }
        }
        long[] last = null;
        while (!queue.isEmpty()) {
            long[] state = queue.poll();
            if (state[2] > cost.get(state[0] + "@" + state[1])) {
                continue;
            }
            if (state[0] == end) {
                last = state;
                break;
            }
            List<long[]> next = new ArrayList<long[]>();
            List<Integer> ids = lines.get((int) state[1]);
            int at = ids.indexOf((int) state[0]);
            if (at > 0) {
                next.add(new long[] { ids.get(at - 1), state[1], state[2] + 1 });
            }
            if (at < ids.size() - 1) {
                next.add(new long[] { ids.get(at + 1), state[1], state[2] + 1 });
            }
            for (int l = 0; l < lines.size(); l++) {
                if (l != state[1] && lines.get(l).contains((int) state[0])) {
                    next.add(new long[] { state[0], l, state[2] + TRANSFER });
                }
            }
            for (long[] step : next) {
                String key = step[0] + "@" + step[1];
                if (!cost.containsKey(key) || step[2] < cost.get(key)) {
                    cost.put(key, step[2]);
                    previous.put(key, state);
                    queue.add(step);
                }
            }
        }
        if (last == null) {
            return null;
        }
        List<long[]> route = new ArrayList<long[]>();
        for (long[] state = last; state != null; state = previous.get(state[0] + "@" + state[1])) {
            route.add(0, state);
        }
        JsonArray segments = new JsonArray();
        double distance = 0;
        int stops = 0;
        for (int from = 0; from < route.size(); ) {
            int to = from;
            while (to + 1 < route.size() && route.get(to + 1)[1] == route.get(from)[1]) {
                to++;
            }
            if (to > from) {
                JsonObject seedLine = subway.getAsJsonArray("lines").get((int) route.get(from)[1]).getAsJsonObject();
                List<Integer> ids = new ArrayList<Integer>(lines.get((int) route.get(from)[1]));
                if (ids.indexOf((int) route.get(from)[0]) > ids.indexOf((int) route.get(to)[0])) {
                    Collections.reverse(ids);
                }
                JsonObject line = seedLine.deepCopy();
                JsonArray list = new JsonArray();
                for (Integer id : ids) {
                    list.add(find(stations, "" + id));
                }
                line.add("stations", list);
                line.addProperty("startStationName", list.get(0).getAsJsonObject().get("stationName").getAsString());
                line.addProperty("endStationName", list.get(list.size() - 1).getAsJsonObject().get("stationName").getAsString());
                line.addProperty("area", cityId);
                JsonObject segment = new JsonObject();
                segment.addProperty("segmentType", 0);
                segment.addProperty("onIndex", ids.indexOf((int) route.get(from)[0]));
                segment.addProperty("offIndex", ids.indexOf((int) route.get(to)[0]) + 1);
                segment.add("subwayLine", line);
                segments.add(segment);
                for (int i = segment.get("onIndex").getAsInt(); i + 1 < segment.get("offIndex").getAsInt(); i++) {
                    JsonObject a = list.get(i).getAsJsonObject();
                    JsonObject b = list.get(i + 1).getAsJsonObject();
                    distance += WebPaths.distance(a.get("lat").getAsDouble(), a.get("lng").getAsDouble(),
                            b.get("lat").getAsDouble(), b.get("lng").getAsDouble());
                    stops++;
                }
            }
            from = to + 1;
        }
        JsonObject plan = new JsonObject();
        plan.add("segments", segments);
        plan.addProperty("stationCount", stops);
        plan.addProperty("tranferCount", segments.size() - 1);
        plan.addProperty("totalDistance", Math.round(distance));
        plan.addProperty("walkDistance", 0);
        return plan;
    }
}
