package com.syvezo.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the backend replacement (see StubServer). The user server: accounts with passwords (seeded, then registered), login, verify codes sent to
 * cellphones (kept here instead of an SMS), cellphone binding, profile changes and portraits. All
 * state is kept in memory.
 */
public class UserPaths {
    private static final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
    private static final Map<String, String> codes = new LinkedHashMap<String, String>();
    private static final Set<String> verified = new HashSet<String>();
    private static final Map<String, byte[]> portraits = new LinkedHashMap<String, byte[]>();
    private static final Random random = new Random();
    private static int nextId = 1;

    /** The verify code last sent to a cellphone (what the SMS would say), or null. */
    public static synchronized String verifyCodeFor(String cellphone) {
        return codes.get(cellphone);
    }

    static void register(final StubServer server) {
        for (JsonElement seed : server.section("user").getAsJsonArray("users")) {
            JsonObject user = seed.getAsJsonObject().deepCopy();
            users.put(user.get("id").getAsString(), user);
        }
        final String rest = StubServer.REST;

        server.route("POST", rest + "login", (request, path) -> {
            JsonObject body = request.json();
            synchronized (UserPaths.class) {
                JsonObject user = byAccount(text(body, "userName"));
                if (user == null || !text(user, "password").equals(text(body, "password"))) {
                    return StubServer.Reply.error(401, "用户名或密码错误");
                }
                JsonObject reply = new JsonObject();
                reply.add("user", info(user));
                reply.addProperty("sessionId", UUID.randomUUID().toString());
                return StubServer.Reply.json(reply);
            }
        });

        server.route("POST", rest + "register", (request, path) -> {
            JsonObject body = request.json();
            synchronized (UserPaths.class) {
                String account = text(body, "userName");
                if (byAccount(account) != null) {
                    return StubServer.Reply.error(409, "账号已存在");
                }
                JsonObject user = new JsonObject();
                String id;
                do {
                    id = "u" + nextId++;
                } while (users.containsKey(id));
                user.addProperty("id", id);
                user.addProperty("userName", account);
                user.addProperty("password", text(body, "password"));
                user.addProperty("name", account);
                user.addProperty("cellphone", text(body, "cellphone"));
                user.addProperty("male", true);
                users.put(id, user);
                return StubServer.Reply.json(info(user));
            }
        });

        server.route("POST", rest + "verifyCode", (request, path) -> {
            String cellphone = text(request.json(), "cellphone");
            synchronized (UserPaths.class) {
                codes.put(cellphone, String.format("%06d", random.nextInt(1000000)));
                verified.remove(cellphone);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("cellphone", cellphone);
            return StubServer.Reply.json(reply);
        });

        server.route("POST", rest + "registerCode", (request, path) -> {
            JsonObject body = request.json();
            String cellphone = text(body, "cellphone");
            synchronized (UserPaths.class) {
                String code = codes.get(cellphone);
                if (code == null || !code.equals(text(body, "registerCode"))) {
                    return StubServer.Reply.error(400, "验证码错误");
                }
                verified.add(cellphone);
            }
            return StubServer.Reply.json(body);
        });

        server.route("POST", rest + "bindCellphone", (request, path) -> {
            JsonObject body = request.json();
            String cellphone = text(body, "cellphone");
            synchronized (UserPaths.class) {
                JsonObject user = users.get(text(body, "id"));
                if (user == null) {
                    return StubServer.Reply.error(404, "用户不存在");
                }
                if (!verified.contains(cellphone)) {
                    return StubServer.Reply.error(400, "手机号未验证");
                }
                user.addProperty("cellphone", cellphone);
                return StubServer.Reply.json(info(user));
            }
        });

        server.route("PUT", rest + "user", (request, path) -> {
            JsonObject body = request.json();
            synchronized (UserPaths.class) {
                JsonObject user = users.get(text(body, "id"));
                if (user == null) {
                    return StubServer.Reply.error(404, "用户不存在");
                }
                for (String field : new String[] { "name", "password" }) {
                    if (body.has(field) && !body.get(field).isJsonNull()) {
                        user.add(field, body.get(field));
                    }
                }
                return StubServer.Reply.json(info(user));
            }
        });

        server.route("GET", rest + "user/account/([^/]+)", (request, path) -> {
            synchronized (UserPaths.class) {
                return found(byAccount(path.group(1)));
            }
        });

        server.route("GET", rest + "user/([^/]+)", (request, path) -> {
            synchronized (UserPaths.class) {
                return found(users.get(path.group(1)));
            }
        });

        server.route("POST", rest + "user/([^/]+)/portrait", (request, path) -> {
            byte[] image = filePart(request);
            synchronized (UserPaths.class) {
                JsonObject user = users.get(path.group(1));
                if (user == null) {
                    return StubServer.Reply.error(404, "用户不存在");
                }
                if (image == null) {
                    return StubServer.Reply.error(400, "没有图片");
                }
                String key = path.group(1) + "-" + (portraits.size() + 1);
                portraits.put(key, image);
                user.addProperty("portrait", key);
                JsonObject reply = new JsonObject();
                reply.addProperty("portrait", key);
                return StubServer.Reply.json(reply);
            }
        });

        server.route("GET", rest + "portrait/([^/]+)", (request, path) -> {
            byte[] image;
            synchronized (UserPaths.class) {
                image = portraits.get(path.group(1));
            }
            return image == null ? StubServer.Reply.error(404, "图片不存在")
                    : new StubServer.Reply(200, "image/jpeg", image);
        });
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject byAccount(String account) {
        for (JsonObject user : users.values()) {
            if (text(user, "userName").equals(account)) {
                return user;
            }
        }
        return null;
    }

    /** What the app sees of a user: everything but the password, cellphone "" when none. */
    private static JsonObject info(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        info.addProperty("cellphone", text(user, "cellphone"));
        return info;
    }

    private static StubServer.Reply found(JsonObject user) {
        return user == null ? StubServer.Reply.error(404, "用户不存在") : StubServer.Reply.json(info(user));
    }

    /** The bytes of the multipart part named "file", or null. */
    private static byte[] filePart(StubServer.Request request) {
        String type = request.headers.get("content-type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so indexes in the text are indexes in the body.
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("name=\"file\"")) {
                String content = part.substring(headerEnd + 4, part.length() - 2);
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }
}
