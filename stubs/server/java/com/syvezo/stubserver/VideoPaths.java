package com.syvezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;

import javax.imageio.ImageIO;

/**
 * Part of the backend replacement (see StubServer). Traffic cameras (seed "video.cameras", GCJ-02) near a point and each camera's picture, drawn
 * here for the camera (a 64x48 PNG in a colour taken from its index); micro-bus stations (seed
 * "video.stations", BD-09) near a point.
 */
class VideoPaths {
    static void register(final StubServer server) {
        String number = CarParkPaths.NUMBER;
        server.route("GET", StubServer.REST + "camera/nearby/" + number + "/" + number + "/(\\d+)",
                (request, path) -> StubServer.Reply.json(nearby(server, "cameras", "lat", "lng", path)));
        server.route("GET", StubServer.REST + "camera/([^/]+)", (request, path) -> {
            for (JsonElement camera : server.section("video").getAsJsonArray("cameras")) {
                if (camera.getAsJsonObject().get("index").getAsString().equals(path.group(1))) {
                    return new StubServer.Reply(200, "image/png", picture(path.group(1)));
                }
            }
            return StubServer.Reply.error(404, "no such camera: " + path.group(1));
        });
        server.route("GET", StubServer.REST + "minibus/nearby/" + number + "/" + number + "/(\\d+)",
                (request, path) -> StubServer.Reply.json(nearby(server, "stations", "latBaidu", "lngBaidu", path)));
    }

    /** The records of a seed list within the radius (metres) of the path's lng/lat. */
    static JsonArray nearby(StubServer server, String list, String latKey, String lngKey, Matcher path) {
        double lng = Double.parseDouble(path.group(1));
        double lat = Double.parseDouble(path.group(2));
        int radius = Integer.parseInt(path.group(3));
        JsonArray found = new JsonArray();
        for (JsonElement element : server.section("video").getAsJsonArray(list)) {
            JsonObject record = element.getAsJsonObject();
            if (CarParkPaths.meters(lat, lng, record.get(latKey).getAsDouble(),
                    record.get(lngKey).getAsDouble()) <= radius) {
                found.add(record);
            }
        }
        return found;
    }

    /** A 64x48 PNG filled with the colour the index gives. */
    static byte[] picture(String index) throws java.io.IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color((int) (index.hashCode() * 2654435761L) & 0xffffff));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
