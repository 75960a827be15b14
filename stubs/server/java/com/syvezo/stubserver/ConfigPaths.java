package com.syvezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the backend replacement (see StubServer). The centre server's config: every service and the user server are this server itself; the city
 * comes from the seed data.
 */
class ConfigPaths {
    static final String[] SERVICES = { "bus", "taxi", "coach", "ruralBus" };

    static void register(final StubServer server) {
        server.route("GET", StubServer.REST + "config", (request, path) -> {
            JsonObject config = server.section("config").deepCopy();
            JsonObject services = new JsonObject();
            for (String service : SERVICES) {
                JsonArray hosts = new JsonArray();
                hosts.add(server.self);
                services.add(service, hosts);
            }
            config.add("services", services);
            config.addProperty("userServer", server.self);
            return StubServer.Reply.json(config);
        });
    }
}
