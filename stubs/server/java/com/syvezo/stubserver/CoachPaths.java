package com.syvezo.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend replacement (see StubServer). The coach and rural-bus services: coach routes and departures, rural lines by area, station and
 * terminal, all filtered from the seed data's "coach" section.
 */
class CoachPaths {

    static void register(final StubServer server) {
        server.route("GET", StubServer.REST + "coach/lines/([^/]+)", (request, path) -> {
            Map<String, JsonObject> routes = new LinkedHashMap<String, JsonObject>();
            for (JsonObject departure : items(server, "departures")) {
                if (text(departure, "fromCity").equals(path.group(1))) {
                    JsonObject route = new JsonObject();
                    route.addProperty("fromCity", text(departure, "fromCity"));
                    route.addProperty("toCity", text(departure, "toCity"));
                    routes.put(text(departure, "toCity"), route);
                }
            }
            return StubServer.Reply.json(new ArrayList<JsonObject>(routes.values()));
        });
        server.route("GET", StubServer.REST + "coach/schedule/([^/]+)/([^/]+)/([^/]+)", (request, path) -> {
            List<JsonObject> departures = new ArrayList<JsonObject>();
            for (JsonObject departure : items(server, "departures")) {
                if (text(departure, "fromCity").equals(path.group(1)) && text(departure, "toCity").equals(path.group(2))
                        && text(departure, "date").equals(path.group(3))) {
                    departures.add(departure);
                }
            }
            departures.sort(Comparator.comparing(departure -> text(departure, "departTime")));
            return StubServer.Reply.json(departures);
        });
        server.route("GET", StubServer.REST + "ruralBusLine/queryEndStation/all/([^/]+)", (request, path) -> {
            Map<String, JsonObject> stations = new LinkedHashMap<String, JsonObject>();
            for (JsonObject line : lines(server, path.group(1))) {
                for (String end : new String[] { "start", "end" }) {
                    JsonObject station = new JsonObject();
                    station.addProperty("id", line.get(end + "StationId").getAsInt());
                    station.addProperty("name", text(line, end + "Station"));
                    stations.put(station.get("id").getAsString(), station);
                }
            }
            return StubServer.Reply.json(new ArrayList<JsonObject>(stations.values()));
        });
        server.route("GET", StubServer.REST + "ruralBusInfo/buses/([^/]+)/([^/]+)", (request, path) -> {
            if (!path.group(2).matches("\\d+")) {
                return StubServer.Reply.error(400, "invalid start station id: " + path.group(2));
            }
            List<JsonObject> buses = new ArrayList<JsonObject>();
            for (JsonObject line : lines(server, path.group(1))) {
                if (line.get("startStationId").getAsString().equals(path.group(2))) {
                    for (JsonElement time : line.getAsJsonArray("departTimes")) {
                        JsonObject bus = new JsonObject();
                        bus.addProperty("lineId", line.get("id").getAsInt());
                        bus.addProperty("lineName", text(line, "lineName"));
                        bus.addProperty("startStation", text(line, "startStation"));
                        bus.addProperty("endStation", text(line, "endStation"));
                        bus.addProperty("departTime", time.getAsString());
                        buses.add(bus);
                    }
                }
            }
            return StubServer.Reply.json(buses);
        });
        server.route("GET", StubServer.REST + "ruralBusLine/queryByStartEndStation/([^/]+)/([^/]+)/([^/]+)",
                (request, path) -> {
                    List<JsonObject> found = new ArrayList<JsonObject>();
                    for (JsonObject line : lines(server, path.group(1))) {
                        if (text(line, "startStation").equals(path.group(2)) && text(line, "endStation").equals(path.group(3))) {
                            found.add(line);
                        }
                    }
                    return StubServer.Reply.json(found);
                });
        server.route("GET", StubServer.REST + "ruralBusLine/all",
                (request, path) -> StubServer.Reply.json(server.section("coach").getAsJsonArray("ruralLines")));
    }

    private static List<JsonObject> items(StubServer server, String name) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonElement item : server.section("coach").getAsJsonArray(name)) {
            items.add(item.getAsJsonObject());
        }
        return items;
    }

    /** The rural lines of an area. */
    private static List<JsonObject> lines(StubServer server, String areaCode) {
        List<JsonObject> lines = new ArrayList<JsonObject>();
        for (JsonObject line : items(server, "ruralLines")) {
            if (line.get("areaCode").getAsString().equals(areaCode)) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static String text(JsonObject object, String name) {
        return object.get(name).getAsString();
    }
}
