package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the small server replacements in this folder: an HTTP server on 127.0.0.1 whose state is a
 * JSON document held in memory, seeded from a JSON file given at start. Subclasses register the
 * endpoints that the code calls; writes change {@link #data}, so later reads see them.
 */
public abstract class StubServer {

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Matcher match;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final String body;

        Request(String method, String path, Matcher match, Map<String, String> query,
                Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.match = match;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** A path group of the route's pattern. */
        public String group(int i) {
            return match.group(i);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        public JsonObject json() {
            return body == null || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        /** Form-encoded or query-encoded body fields. */
        public Map<String, String> form() {
            return parseQuery(body);
        }
    }

    public static final class Response {
        public final int status;
        public final byte[] body;
        public final String contentType;

        public Response(int status, String body, String contentType) {
            this(status, body == null ? null : body.getBytes(StandardCharsets.UTF_8), contentType);
        }

        public Response(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        public static Response json(int status, Object body) {
            String text = body instanceof JsonElement ? body.toString() : GSON.toJson(body);
            return new Response(status, text, "application/json; charset=utf-8");
        }

        public static Response ok(Object body) {
            return json(200, body);
        }

        public static Response error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            return json(status, o);
        }

        /** A picture of the class path beside the seeds (e.g. "/roco/static/tutorial1.png"), or 404 when there is none. */
        public static Response png(String resource) throws IOException {
            try (InputStream in = StubServer.class.getResourceAsStream(resource)) {
                return in == null ? error(404, "no picture " + resource) : new Response(200, in.readAllBytes(), "image/png");
            }
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    protected static final Gson GSON = new Gson();

    protected JsonObject data;
    private final List<Route> routes = new ArrayList<>();
    /** Every request, as "METHOD /path", for tests that check what was sent (read while the server writes it). */
    public final List<String> log = new CopyOnWriteArrayList<>();
    private HttpServer server;

    protected StubServer(Reader seed) {
        data = JsonParser.parseReader(seed).getAsJsonObject();
        routes();
    }

    /** Registers the endpoints with {@link #on}. */
    protected abstract void routes();

    protected void on(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    public synchronized JsonObject data() {
        return data;
    }

    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Response response = null;
        synchronized (this) {
            log.add(method + " " + path);
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!route.method.equals(method) || !m.matches()) continue;
                Request request = new Request(method, path, m, parseQuery(exchange.getRequestURI().getRawQuery()),
                        exchange.getRequestHeaders(), body);
                try {
                    response = route.handler.handle(request);
                } catch (Exception e) {
                    response = Response.error(400, String.valueOf(e.getMessage()));
                }
                break;
            }
        }
        if (response == null) response = Response.error(404, "no route: " + method + " " + path);
        byte[] bytes = response.body == null ? new byte[0] : response.body;
        if (response.contentType != null) exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
