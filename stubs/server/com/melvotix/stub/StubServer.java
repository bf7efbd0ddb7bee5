// Stand-in for the news site's feed and the ad server, which can't be had here: serves the
// articles and ads of stubs/server/data.json on loopback, with placeholder images and beacons.
package com.melvotix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer {
    static final int PAGE_SIZE = 10;

    public final String url;
    /** Paths of the beacon hits received, in order. */
    public final List<String> beacons = Collections.synchronizedList(new ArrayList<String>());

    private final HttpServer server;
    private final List<JSONObject> articles = new ArrayList<JSONObject>();
    private final String ads;

    /** Starts on a free loopback port. */
    public StubServer() throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8).replace("{base}", url));
        JSONArray list = data.getJSONArray("articles");
        for (int i = 0; i < list.length(); i++) articles.add(list.getJSONObject(i));
        // Newest first; the dates sort as text
        articles.sort((x, y) -> y.optString("date").compareTo(x.optString("date")));
        ads = data.getJSONObject("ads").toString();
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The feed URL setting and the ads URL setting for the app. */
    public void pointAppHere() {
        System.setProperty("feed.host", url);
        System.setProperty("ads.url", url + "/api/v1/ads");
    }

    private void handle(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (path.endsWith("/feed/json")) {
            String where = path.substring(0, path.length() - "/feed/json".length());
            if (!where.isEmpty() && !where.startsWith("/category/") && !where.equals("/redazione")) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String slug = where.substring(where.lastIndexOf('/') + 1);
            String s = query.containsKey("s") ? query.get("s").toLowerCase(Locale.ITALIAN) : null;
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject a : articles) {
                boolean inPath = slug.isEmpty() || a.getJSONArray("categories").toString().contains("\"" + slug + "\"");
                boolean matches = s == null || (a.getString("title") + " " + a.getString("content"))
                        .toLowerCase(Locale.ITALIAN).contains(s);
                if (inPath && matches) found.add(a);
            }
            int page = query.containsKey("paged") ? Integer.parseInt(query.get("paged")) : 1;
            JSONArray out = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                out.put(found.get(i));
            }
            send(exchange, 200, "application/json", out.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/api/v1/ads")) {
            send(exchange, 200, "application/json", ads.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/beacon/")) {
            beacons.add(path);
            System.out.println("beacon " + path);
            send(exchange, 200, "text/plain", new byte[0]);
        } else if (path.startsWith("/img/")) {
            send(exchange, 200, "image/png", image(path));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A small solid placeholder, its colour taken from the name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<String, String>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
