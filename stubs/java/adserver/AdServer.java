/*
 * Stand-in for the maker's ad server, which can't be reached here: a small HTTP server on
 * 127.0.0.1 that answers the app's two requests (util.ApiInterface) from a JSON data file.
 * GetAdsType lists the ad types; getAds lists the ads of one type, at most "limit" of them.
 * A token other than the one it was started with gets success 0 and no data.
 */
package adserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AdServer {
    private final HttpServer server;
    private final JsonObject data;
    private final String token;

    public AdServer(int port, File dataFile, String token) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            this.data = new Gson().fromJson(reader, JsonObject.class);
        }
        this.token = token;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = answer(exchange.getRequestURI().getPath(),
                        query(exchange.getRequestURI().getRawQuery())).toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    /** The URL that the app's Retrofit client takes as its base. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject answer(String path, Map<String, String> query) {
        JsonArray list = new JsonArray();
        boolean known = path.endsWith("/GetAdsType") || path.endsWith("/getAds");
        boolean allowed = known && token.equals(query.get("token"));
        if (allowed && path.endsWith("/GetAdsType")) {
            list = data.getAsJsonArray("types");
        } else if (allowed) {
            int limit = Integer.parseInt(query.containsKey("limit") ? query.get("limit") : "10");
            for (JsonElement ad : data.getAsJsonArray("ads")) {
                if (list.size() < limit && ad.getAsJsonObject().get("TypeID").getAsString().equals(query.get("TypeID")))
                    list.add(ad);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", allowed ? 1 : 0);
        reply.addProperty("count", list.size());
        reply.add("data", list);
        return reply;
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (raw == null)
            return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }
}
