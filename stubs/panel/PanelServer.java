/*
 * Stand-in for the IPTV panel that the app logs in to (no such server runs here): a small HTTP
 * server that computes player_api.php and insertAuthLog.php answers from a JSON data file,
 * stubs/panel.json. It listens on 127.0.0.1, at the given port or, with port 0, at a free one.
 * Alone: java -cp target/classes:<class path> panel.PanelServer [port] [data file]
 */
package panel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanelServer {

    private final JsonObject data;
    private final HttpServer server;
    /**
     * One line per insertAuthLog call: the time, the username and the host.
     */
    public final List<String> authLog = new ArrayList<>();

    public PanelServer(int port, String dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/player_api.php", this::playerApi);
        server.createContext("/insertAuthLog.php", this::insertAuthLog);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void playerApi(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        JsonObject account = data.getAsJsonObject("account");
        boolean known = account.get("username").getAsString().equals(query.get("username"))
                && account.get("password").getAsString().equals(query.get("password"));
        String action = query.get("action");
        JsonElement answer;
        if (action == null) {
            JsonObject userInfo = known ? account.deepCopy() : new JsonObject();
            userInfo.addProperty("auth", known ? 1 : 0);
            answer = new JsonObject();
            answer.getAsJsonObject().add("user_info", userInfo);
        } else if (!known) {
            send(exchange, 401, "text/plain", "Unauthorized");
            return;
        } else if (action.endsWith("_categories")) {
            answer = data.get(action.substring("get_".length()));
        } else if (action.equals("get_live_streams") || action.equals("get_vod_streams") || action.equals("get_series")) {
            answer = ofCategory(data.getAsJsonArray(action.substring("get_".length())), query.get("category_id"));
        } else if (action.equals("get_series_info")) {
            answer = data.getAsJsonObject("series_info").get(String.valueOf(query.get("series_id")));
            if (answer == null) {
                answer = new JsonParser().parse("{\"seasons\":[],\"episodes\":{}}");
            }
        } else if (action.equals("get_short_epg")) {
            answer = shortEpg(data.getAsJsonObject("epg").getAsJsonArray(String.valueOf(query.get("stream_id"))));
        } else {
            send(exchange, 400, "text/plain", "Unknown action");
            return;
        }
        send(exchange, 200, "application/json", answer.toString());
    }

    private void insertAuthLog(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String line = new Date() + " " + query.get("username") + " " + query.get("host");
        synchronized (authLog) {
            authLog.add(line);
        }
        System.out.println("insertAuthLog: " + line);
        send(exchange, 200, "text/plain", "OK");
    }

    private static JsonArray ofCategory(JsonArray items, String categoryId) {
        JsonArray result = new JsonArray();
        for (JsonElement item : items) {
            if (categoryId == null || categoryId.equals(item.getAsJsonObject().get("category_id").getAsString())) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * The panel sends the title and description of each listing in Base64.
     */
    private static JsonObject shortEpg(JsonArray listings) {
        JsonArray encoded = new JsonArray();
        if (listings != null) {
            for (JsonElement listing : listings) {
                JsonObject copy = listing.getAsJsonObject().deepCopy();
                for (String field : new String[]{"title", "description"}) {
                    copy.addProperty(field, Base64.getEncoder().encodeToString(copy.get(field).getAsString().getBytes(StandardCharsets.UTF_8)));
                }
                encoded.add(copy);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("epg_listings", encoded);
        return answer;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        PanelServer panel = new PanelServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/panel.json");
        System.out.println("IPTV panel stand-in at " + panel.getUrl());
    }
}
