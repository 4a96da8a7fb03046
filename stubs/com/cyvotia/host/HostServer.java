/*
 * Replacement for the app's host (config.json's "cyvotia_host"), which can't be had: a small
 * JDK-only HTTP server that serves the live config of each build, takes the session reports and
 * serves the feeds, images and media under its data folder (stubs/host).
 *
 *   java stubs/com/cyvotia/host/HostServer.java [port] [data folder]
 */
package com.cyvotia.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HostServer {
    /** The paths the app's app.conf names as config.url.root and session.url.root. */
    static final String CONFIG_PATH = "/app_manager/edit_app/mashup/get_app_config/";
    static final String SESSION_PATH = "/analytics/log_application_download";

    private final HttpServer server;
    private final File dataDir;
    private final List<String> sessions = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private HostServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static HostServer start(int port, File dataDir) throws IOException {
        HostServer host = new HostServer(port, dataDir);
        host.server.start();
        return host;
    }

    public void stop() {
        server.stop(0);
    }

    /** The query of each session report accepted so far. */
    public List<String> sessions() {
        return new ArrayList<String>(sessions);
    }

    /** The path and query of each request so far. */
    public List<String> requests() {
        return new ArrayList<String>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        Map<String, String> query = parseQuery(uri.getRawQuery());
        requests.add(uri.toString());
        try {
            if (path.equals(CONFIG_PATH)) {
                sendFile(exchange, new File(dataDir, "config/" + query.get("build") + ".json"));
            } else if (path.equals(SESSION_PATH)) {
                String expected = md5Hex("<SESSION_SALT>" + query.get("udid") + query.get("app")).toUpperCase();
                if (expected.equals(query.get("k"))) {
                    sessions.add(uri.getRawQuery());
                    System.out.println("session " + uri.getRawQuery());
                    send(exchange, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 403, "text/plain", "Bad key".getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.contains("..")) {
                send(exchange, 400, "text/plain", "Bad path".getBytes(StandardCharsets.UTF_8));
            } else {
                sendFile(exchange, new File(dataDir, path));
            }
        } finally {
            exchange.close();
        }
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (file.isFile()) {
            send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String contentType(String name) {
        String[][] types = {{".rss", "application/rss+xml"}, {".atom", "application/atom+xml"},
                {".json", "application/json"}, {".png", "image/png"}, {".jpg", "image/jpeg"},
                {".wav", "audio/wav"}, {".mp4", "video/mp4"}, {".html", "text/html"}};
        for (String[] type : types) {
            if (name.endsWith(type[0])) {
                return type[1];
            }
        }
        return "application/octet-stream";
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> values = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static String md5Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8194;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/host");
        start(port, dataDir);
        System.out.println("Host replacement serving " + dataDir.getAbsolutePath() + " on http://127.0.0.1:" + port);
    }
}
