/*
 * Stand-in for the app's server (http://donors.example/cpp/api/), which can't be had here. It
 * answers getDivision, getDistrict, getThana, getVolunteer and getBloodDonor by filtering one JSON
 * data file: a row is kept when each query parameter equals the row's field of that name (a "+"
 * stays a "+"). Run: StubServer DATA_FILE PORT; the app reaches it through the JVM's proxy
 * settings -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    private static final Map<String, String> TABLES = new HashMap<>();

    static {
        TABLES.put("getDivision", "divisions");
        TABLES.put("getDistrict", "districts");
        TABLES.put("getThana", "thanas");
        TABLES.put("getVolunteer", "volunteers");
        TABLES.put("getBloodDonor", "donors");
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args[0], Integer.parseInt(args[1]));
        System.out.println("Listening on port " + server.getAddress().getPort());
    }

    /** Starts the server on 127.0.0.1 at the port (0: any free one). */
    public static HttpServer start(String dataFile, int port) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/cpp/api/", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, JsonObject data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String table = TABLES.get(path.substring(path.lastIndexOf('/') + 1));
        if (table == null) {
            send(exchange, 404, "{}");
            return;
        }
        Map<String, String> query = new HashMap<>();
        String decodedQuery = exchange.getRequestURI().getQuery();
        if (decodedQuery != null) {
            for (String pair : decodedQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonElement row : data.getAsJsonArray(table)) {
            boolean keep = true;
            for (Map.Entry<String, String> parameter : query.entrySet()) {
                JsonElement field = row.getAsJsonObject().get(parameter.getKey());
                keep &= field != null && field.getAsString().equals(parameter.getValue());
            }
            if (keep) {
                rows.add(row);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add(table, rows);
        send(exchange, 200, reply.toString());
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
