/*
 * Stand-in for the app's backend (its API, the remote config, the playlists, guide, ads and media it
 * downloads), which can't be had here. A small working replacement: JDK HttpServer with Gson,
 * in-memory state seeded from stubserver/data.json, each answer computed from that state and the
 * request. Sign-in, ads and billing are plain stand-ins: a TV session is approved, and an access code
 * issued, only through the stub's own approval call (as a person on a phone would); payment status
 * answers unpaid until a test's own call marks the account paid.
 *
 * Alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.StubServer [-Dexec.args=PORT]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** A request as the handlers see it: path parameters, query, JSON body and the signed-in account. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public final JsonObject body;
        public final JsonObject account;
        public final String token;

        Request(String method, String path, String rawQuery, JsonObject body, String token, JsonObject account) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.token = token;
            this.account = account;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                    }
                }
            }
        }

        public String query(String name, String fallback) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int queryInt(String name, int fallback) {
            try {
                return Integer.parseInt(query(name, String.valueOf(fallback)));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public boolean kids() {
            return Boolean.parseBoolean(query("kids", "false"));
        }

        public int param(String name) {
            return Integer.parseInt(params.get(name));
        }

        public String bodyString(String name) {
            return body != null && body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    /** An answer: a status, a content type and bytes. */
    public static final class Response {
        final int status;
        final String contentType;
        final byte[] bytes;

        public Response(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public static Response json(int status, Object value) {
            return new Response(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Response json(Object value) {
            return json(200, value);
        }

        public static Response error(int status, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("message", message);
            body.addProperty("error", message);
            return json(status, body);
        }

        public static Response text(String contentType, String text) {
            return new Response(200, contentType, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean signedIn;
        final Handler handler;

        Route(String method, String template, boolean signedIn, Handler handler) {
            this.method = method;
            this.signedIn = signedIn;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{([a-zA-Z]+)\\}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final State state;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        state = new State(this::baseUrl);
        Api.register(this, state);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server at " + server.baseUrl() + " (config: " + server.baseUrl() + "config.json)");
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Routes a method and path template ({name} matches one segment) to a handler; signedIn asks for a token. */
    void route(String method, String template, boolean signedIn, Handler handler) {
        routes.add(new Route(method, template, signedIn, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            response = dispatch(exchange);
        } catch (Exception e) {
            response = Response.error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        boolean empty = response.bytes.length == 0 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(response.status, empty ? -1 : response.bytes.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.bytes);
            }
        }
        exchange.close();
    }

    private Response dispatch(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        boolean pathMatched = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathMatched = true;
            if (!route.method.equals(method) && !("HEAD".equals(method) && "GET".equals(route.method))) {
                continue;
            }
            String token = bearer(exchange);
            JsonObject account = state.accountForToken(token);
            if (route.signedIn && account == null) {
                return Response.error(401, "Unauthenticated.");
            }
            Request request = new Request(method, path, exchange.getRequestURI().getRawQuery(), readBody(exchange), token, account);
            for (int i = 0; i < route.names.size(); i++) {
                request.params.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            }
            return route.handler.handle(request);
        }
        return Response.error(pathMatched ? 405 : 404, pathMatched ? "Method not allowed." : "Not found: " + path);
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }
    }
}
