/*
 * Stand-in server: one plain JDK HTTP server on 127.0.0.1 for the backends the apps call (config, pages,
 * catalogue, streams, ads). Every answer is computed from the data files in stubs/server/data; what clients
 * change is kept in memory. Each backend is one Api class that install()s its routes here.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class StandInServer {
    public static final Gson GSON = new Gson();
    private final HttpServer http;
    private final Path dataDir;
    /** What clients changed (watchlist, favourites, sign-in state ...), by key. */
    public final Map<String, Object> state = new ConcurrentHashMap<>();
    /** Every request path with its query, in order (beacons and tracking calls are read from here). */
    public final List<String> hits = new CopyOnWriteArrayList<>();

    private StandInServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts the server with every backend on a free port (0) or the given one. */
    public static StandInServer start(int port) throws IOException {
        Path data = Path.of(System.getProperty("standin.data", "stubs/server/data"));
        StandInServer s = new StandInServer(port, data);
        // each backend's routes
        new NewerAppApi().install(s);
        new NewerTabsApi().install(s);
        new NewerVodApi().install(s);
        new NewerEndCardApi().install(s);
        new NewerLiveApi().install(s);
        new OnboardingApi().install(s);
        new AdsApi().install(s);
        new PlayerApi().install(s);
        new OlderAppApi().install(s);
        new OlderPlayerApi().install(s);
        new AuthApi().install(s);
        new PlayerVariantsApi().install(s);
        new NewerPagesApi().install(s);
        new NewerSearchApi().install(s);
        new IdmCreditsApi().install(s);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server at " + s.url());
    }

    /** http://127.0.0.1:port/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Routes every request under path to handler; the request is recorded in hits first. */
    public void route(String path, HttpHandler handler) {
        http.createContext(path, ex -> {
            hits.add(ex.getRequestURI().toString());
            try {
                handler.handle(ex);
            } catch (RuntimeException e) {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /** A data file of stubs/server/data, parsed. */
    public JsonElement data(String file) {
        try {
            return JsonParser.parseString(Files.readString(dataDir.resolve(file)));
        } catch (IOException e) {
            throw new IllegalStateException("no data file " + file, e);
        }
    }

    public static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new ConcurrentHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            q.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    public static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    public static void json(HttpExchange ex, int code, Object body) throws IOException {
        String text = body instanceof JsonElement || !(body instanceof String) ? GSON.toJson(body) : (String) body;
        send(ex, code, "application/json", text.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
