package com.syvezo.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replacement of the app's backend servers (the REST servers under /server-ue2/rest/ and the taxi
 * server under /taxi-ue/rest/taxi/), which cannot be had here. Every reply is computed from the
 * seed data file and from what the app sent before; each *Paths class registers the paths of one part.
 * It speaks HTTPS with the key that the build makes (KEY_STORE), which the tests' JVM trusts.
 * Start: StubServer.main(port, dataFile), or start(port) in-process.
 */
public class StubServer {
    public static final String REST = "/server-ue2/rest/";
    public static final String DEFAULT_DATA = "stubs/server/seed.json";
    public static final String KEY_STORE = "target/stub-tls.p12";
    private static final char[] KEY_STORE_PASSWORD = "stubserver".toCharArray();

    private static StubServer running;

    /** A path handler; the matcher holds the path's groups. */
    public interface Route {
        Reply handle(Request request, Matcher path) throws Exception;
    }

    public static class Request {
        public String method;
        public String path;
        public Map<String, String> query = new LinkedHashMap<String, String>();
        public Map<String, String> headers = new LinkedHashMap<String, String>();
        public byte[] body;

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonObject json() {
            return JsonParser.parseString(text()).getAsJsonObject();
        }
    }

    public static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(Object value) {
            String text = value instanceof JsonElement ? value.toString() : GSON.toJson(value);
            return new Reply(200, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply text(String text) {
            return new Reply(200, "text/plain;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply error(int status, String message) {
            return new Reply(status, "text/plain;charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static class Entry {
        final String method;
        final Pattern pattern;
        final Route route;

        Entry(String method, Pattern pattern, Route route) {
            this.method = method;
            this.pattern = pattern;
            this.route = route;
        }
    }

    public static final Gson GSON = new Gson();

    public final JsonObject data;
    public final String self;
    private final List<Entry> routes = new ArrayList<Entry>();
    private final HttpsServer http;

    public StubServer(int port, String dataFile) throws Exception {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        self = "127.0.0.1:" + port;
        http = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls()));
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        ConfigPaths.register(this);
        MainPaths.register(this);
        SubwayPaths.register(this);
        CoachPaths.register(this);
        UserPaths.register(this);
        WebPaths.register(this);
        CarParkPaths.register(this);
        VideoPaths.register(this);
        TaxiPaths.register(this);
        BicyclePaths.register(this);
    }

    private static SSLContext tls() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keys.load(in, KEY_STORE_PASSWORD);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, KEY_STORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(managers.getKeyManagers(), null, null);
        return context;
    }

    /** Registers a handler for a method and a path pattern (the whole path must match). */
    public void route(String method, String pathPattern, Route route) {
        routes.add(new Entry(method, Pattern.compile(pathPattern), route));
    }

    public JsonObject section(String name) {
        return data.getAsJsonObject(name);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Exception e) {
            reply = Reply.error(500, "server error: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                request.query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            request.body = buffer.toByteArray();
        }
        boolean pathKnown = false;
        for (Entry entry : routes) {
            Matcher matcher = entry.pattern.matcher(request.path);
            if (matcher.matches()) {
                pathKnown = true;
                if (entry.method.equals(request.method)) {
                    return entry.route.handle(request, matcher);
                }
            }
        }
        return pathKnown ? Reply.error(405, "method not allowed") : Reply.error(404, "no such path: " + request.path);
    }

    public void startServing() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** Starts the server once in this process (tests and the launcher share it). */
    public static synchronized StubServer start(int port) throws Exception {
        if (running == null) {
            running = new StubServer(port, DEFAULT_DATA);
            running.startServing();
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String dataFile = args.length > 1 ? args[1] : DEFAULT_DATA;
        StubServer server = new StubServer(port, dataFile);
        server.startServing();
        System.out.println("Stub server on https://" + server.self + REST + " with " + dataFile);
    }
}
