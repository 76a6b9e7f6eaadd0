/*
 * The stub server's endpoints (part of the backend stand-in, see StubServer). Paths under api/ are the
 * app's API (app.api.ApiService); config.json is the remote config; media/, images/ and iptv/ are the
 * files the app downloads; stub/ holds the calls a person or a test makes outside the app (approving a
 * TV session from a phone, marking a payment paid, announcing an update, blocking the app in the config).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

final class Api {

    private Api() {
    }

    static void register(StubServer server, State state) {
        config(server, state);
        auth(server, state);
        subscriptions(server, state);
        control(server, state);
        Catalog.register(server, state);
        Account.register(server, state);
        Media.register(server, state);
    }

    /** The remote config: where the API is, and what else the app reads from it. */
    private static void config(StubServer server, State state) {
        server.route("GET", "/config.json", false, r -> {
            JsonObject config = state.data.getAsJsonObject("config").deepCopy();
            config.addProperty("api_base_url", state.url("api/"));
            return Response.json(config);
        });
        server.route("GET", "/api/app/settings", false, r -> {
            JsonObject settings = new JsonObject();
            synchronized (state) {
                state.settings.forEach(settings::addProperty);
            }
            return Response.json(settings);
        });
    }

    private static void auth(StubServer server, State state) {
        server.route("POST", "/api/auth/tv/session", false, r -> {
            JsonObject session = state.createTvSession(r.bodyString("device_info"));
            JsonObject out = new JsonObject();
            out.addProperty("session_id", session.get("session_id").getAsString());
            out.addProperty("code", session.get("code").getAsString());
            out.addProperty("expires_in", 600);
            out.addProperty("expires_at", iso(session.get("expires_at_ms").getAsLong()));
            out.addProperty("login_url", state.url("tv?code=" + session.get("code").getAsString()));
            out.addProperty("display_url", state.url("tv"));
            return Response.json(out);
        });
        server.route("POST", "/api/auth/tv/poll", false, r -> {
            JsonObject session = state.tvSession(r.bodyString("session_id"));
            if (session == null) {
                return Response.error(404, "Sessão não encontrada.");
            }
            synchronized (state) {
                String status = session.get("status").getAsString();
                if ("pending".equals(status) && System.currentTimeMillis() > session.get("expires_at_ms").getAsLong()) {
                    session.addProperty("status", "expired");
                    status = "expired";
                }
                if ("expired".equals(status) || "used".equals(status)) {
                    return Response.error(410, "Sessão expirada.");
                }
                JsonObject out = new JsonObject();
                out.addProperty("status", status);
                if ("authorized".equals(status)) {
                    // The token is handed out once; later polls see the session as used.
                    session.addProperty("status", "used");
                    signIn(state, out, session.get("account_id").getAsInt());
                }
                return Response.json(out);
            }
        });
        server.route("POST", "/api/auth/token", false, r -> {
            String code = r.bodyString("access_token");
            if (code == null || code.trim().isEmpty()) {
                return Response.error(422, "Informe o código de acesso.");
            }
            Integer accountId = state.redeemAccessCode(code);
            if (accountId == null) {
                return Response.error(404, "Código de acesso inválido.");
            }
            JsonObject out = new JsonObject();
            out.addProperty("status", "authorized");
            signIn(state, out, accountId);
            return Response.json(out);
        });
        server.route("POST", "/api/auth/logout", true, r -> {
            state.revoke(r.token);
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            return Response.json(out);
        });
    }

    private static void signIn(State state, JsonObject out, int accountId) {
        JsonObject account = state.account(accountId);
        out.addProperty("token", state.issueToken(accountId));
        out.addProperty("refresh_token", "ref-" + State.randomHex(12));
        out.addProperty("expires_at", iso(System.currentTimeMillis() + 30L * 24 * 3600_000L));
        JsonObject user = new JsonObject();
        user.addProperty("id", accountId);
        user.addProperty("name", account.get("name").getAsString());
        user.addProperty("email", account.get("email").getAsString());
        out.add("user", user);
    }

    private static void subscriptions(StubServer server, State state) {
        server.route("GET", "/api/subscriptions/current", true, r -> Response.json(currentSubscription(state, r.account)));
    }

    static JsonObject currentSubscription(State state, JsonObject account) {
        JsonObject out = new JsonObject();
        JsonObject sub = Library.subscription(account);
        out.addProperty("has_subscription", sub != null);
        if (sub == null) {
            out.add("subscription", null);
            return out;
        }
        JsonObject plan = state.find("plans", sub.get("plan_id").getAsInt());
        JsonObject s = new JsonObject();
        s.addProperty("status", "active");
        s.addProperty("expires_at", sub.get("expires_at").getAsString());
        JsonObject p = new JsonObject();
        for (String key : new String[] {"id", "name", "price", "color", "max_profiles"}) {
            p.add(key, plan.get(key));
        }
        s.add("plan", p);
        out.add("subscription", s);
        return out;
    }

    /** Calls made outside the app: a person approving the TV on a phone, a test marking things. */
    private static void control(StubServer server, State state) {
        server.route("POST", "/stub/approve", false, r -> {
            String code = r.bodyString("code");
            int accountId = r.body.has("account_id") ? r.body.get("account_id").getAsInt() : 1;
            String accessCode = code == null ? null : state.approve(code, accountId);
            if (accessCode == null) {
                return Response.error(404, "No pending session with this code.");
            }
            JsonObject out = new JsonObject();
            out.addProperty("access_code", accessCode);
            return Response.json(out);
        });
        server.route("POST", "/stub/config", false, r -> {
            synchronized (state) {
                r.body.entrySet().forEach(e -> state.data.getAsJsonObject("config").add(e.getKey(), e.getValue()));
            }
            return Response.json(r.body);
        });
        server.route("POST", "/stub/settings", false, r -> {
            synchronized (state) {
                r.body.entrySet().forEach(e -> state.settings.put(e.getKey(), e.getValue().getAsString()));
            }
            return Response.json(r.body);
        });
    }

    /** A time as the API sends dates: UTC with six fraction digits, of a timestamp column's whole seconds. */
    static String iso(long millis) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'.000000Z'").withZone(ZoneOffset.UTC).format(Instant.ofEpochMilli(millis));
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
