package com.syvezo.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Part of the backend replacement (see StubServer). The start paths: a fresh REST token for each caller, and the latest app version of the seed data's
 * "main" section, with its download on this server.
 */
class MainPaths {
    static void register(final StubServer server) {
        server.route("GET", StubServer.REST + "token", (request, path) -> {
            return StubServer.Reply.text(UUID.randomUUID().toString());
        });
        server.route("GET", StubServer.REST + "version/latest", (request, path) -> {
            JsonObject latest = null;
            for (JsonElement element : server.section("main").getAsJsonArray("versions")) {
                JsonObject version = element.getAsJsonObject();
                if (latest == null || version.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt()) {
                    latest = version;
                }
            }
            JsonObject reply = latest.deepCopy();
            reply.addProperty("url", "https://" + server.self + "/" + latest.get("file").getAsString());
            reply.remove("file");
            return StubServer.Reply.json(reply);
        });
    }
}
