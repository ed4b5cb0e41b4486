package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own server, which can't be had: the JDK's HTTP server on this machine,
 * answering every path the app calls (on any host) from the data file stubs/server/server-data.json
 * and the accounts it keeps in memory. Point the app at it with -Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT: requests then arrive in absolute form and are answered by their path.
 * GET parameters come from the query, POST ones from a JSON or form body; both are merged. The user
 * is the one whose token the request's signed field "_token" carries. Run: java server.AppServer PORT.
 */
public final class AppServer {
    public static final Path DATA = Paths.get("stubs", "server", "server-data.json");

    private final HttpServer http;
    private final Backend backend;
    private final Map<String, List<JsonObject>> received = new HashMap<>();

    private AppServer(int port, Path data) throws IOException {
        backend = new Backend(JsonParser.parseString(Files.readString(data)).getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on the port (0: any free one, see port()) with the default data file. */
    public static AppServer start(int port) throws IOException {
        return new AppServer(port, DATA);
    }

    public static AppServer start(int port, Path data) throws IOException {
        return new AppServer(port, data);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The merged parameters of each request received on this path, in order. */
    public synchronized List<JsonObject> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    /** The data the answers are made from (the data file's content): a change holds for the next answers. */
    public JsonObject data() {
        return backend.data;
    }

    /** The clock the server's days are counted by (check-in, daily limits, "today"). */
    public synchronized void setClock(Clock clock) {
        backend.clock = clock;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        JsonObject params = new JsonObject();
        form(params, exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                params.add(e.getKey(), e.getValue());
            }
        } else {
            form(params, body);
        }
        byte[] answer;
        synchronized (this) {
            received.computeIfAbsent(path, k -> new ArrayList<>()).add(params);
            answer = backend.answer(path, params).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static void form(JsonObject params, String encoded) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start(Integer.parseInt(args[0]), args.length > 1 ? Paths.get(args[1]) : DATA);
        System.out.println("App server stand-in on port " + server.port());
    }
}
