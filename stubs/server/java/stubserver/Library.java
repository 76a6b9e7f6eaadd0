/*
 * The stub server's per-account and per-profile endpoints (part of the backend stand-in, see
 * StubServer): the account, profiles with PIN, avatars, favourites, continue watching, comments,
 * problem reports and the streaming video lists and URLs.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Locale;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

final class Library {

    private Library() {
    }

    static void register(StubServer server, State state, Catalog catalog) {
        server.route("GET", "/api/auth/me", true, r -> Response.json(me(state, r.account)));
        server.route("GET", "/api/profiles", true, r -> {
            JsonArray out = new JsonArray();
            synchronized (state) {
                for (JsonElement p : r.account.getAsJsonArray("profiles")) {
                    out.add(profileJson(state, p.getAsJsonObject()));
                }
            }
            return Response.json(out);
        });
        server.route("POST", "/api/profiles", true, r -> {
            synchronized (state) {
                JsonArray profiles = r.account.getAsJsonArray("profiles");
                if (profiles.size() >= maxProfiles(state, r.account)) {
                    return Response.error(403, "Limite de perfis do plano atingido.");
                }
                String name = r.bodyString("name");
                if (name == null || name.trim().isEmpty()) {
                    return Response.error(422, "O nome é obrigatório.");
                }
                int id = 1;
                for (JsonElement a : state.array("accounts")) {
                    for (JsonElement p : a.getAsJsonObject().getAsJsonArray("profiles")) {
                        id = Math.max(id, p.getAsJsonObject().get("id").getAsInt() + 1);
                    }
                }
                JsonObject p = new JsonObject();
                p.addProperty("id", id);
                profiles.add(p);
                return Response.json(201, profileJson(state, applyProfile(p, r.body)));
            }
        });
        server.route("PUT", "/api/profiles/{id}", true, r -> {
            synchronized (state) {
                JsonObject p = profile(state, r, r.param("id"));
                return p == null ? Response.error(404, "Perfil não encontrado.") : Response.json(profileJson(state, applyProfile(p, r.body)));
            }
        });
        server.route("DELETE", "/api/profiles/{id}", true, r -> {
            synchronized (state) {
                JsonArray profiles = r.account.getAsJsonArray("profiles");
                JsonObject p = profile(state, r, r.param("id"));
                if (p == null) {
                    return Response.error(404, "Perfil não encontrado.");
                }
                if (profiles.size() == 1) {
                    return Response.error(422, "A conta precisa de ao menos um perfil.");
                }
                profiles.remove(p);
                return ok();
            }
        });
        server.route("POST", "/api/profiles/check-username", true, r -> checkUsername(state, r));
        server.route("GET", "/api/app/avatars", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : state.array("avatar_sections")) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                JsonArray avatars = new JsonArray();
                for (JsonElement id : s.remove("avatars").getAsJsonArray()) {
                    JsonObject a = new JsonObject();
                    a.addProperty("id", id.getAsInt());
                    a.addProperty("image_url", avatarUrl(state, id.getAsInt()));
                    avatars.add(a);
                }
                s.add("avatars", avatars);
                out.add(s);
            }
            return Response.json(out);
        });

        server.route("GET", "/api/profiles/{profile}/favorites", true, r -> {
            JsonObject p = profile(state, r, r.param("profile"));
            if (p == null) {
                return Response.error(404, "Perfil não encontrado.");
            }
            JsonArray out = new JsonArray();
            synchronized (state) {
                for (JsonElement e : list(p, "favorites")) {
                    JsonObject f = e.getAsJsonObject();
                    JsonObject t = catalog.title(f.get("content_id").getAsInt());
                    JsonObject o = new JsonObject();
                    o.add("id", f.get("id"));
                    o.add("profile_id", p.get("id"));
                    o.add("favoritable_id", t.get("id"));
                    // The model class name, as the API sends it (the app matches "Movie", "Serie", "Anime").
                    String type = Catalog.type(t);
                    o.addProperty("favoritable_type", "App\\Models\\" + type.substring(0, 1).toUpperCase(Locale.ROOT) + type.substring(1));
                    o.add("created_at", f.get("created_at"));
                    JsonObject item = catalog.item(t);
                    item.addProperty("backdrop", catalog.image("backdrop", t));
                    item.add("slug", t.get("slug"));
                    o.add("favoritable", item);
                    out.add(o);
                }
            }
            return Response.json(out);
        });
        server.route("POST", "/api/favorites/toggle", true, r -> {
            synchronized (state) {
                JsonObject p = profile(state, r, r.body.get("profile_id").getAsInt());
                JsonObject t = catalog.title(r.body.get("content_id").getAsInt());
                if (p == null || t == null) {
                    return Response.error(404, "Conteúdo não encontrado.");
                }
                JsonArray favorites = list(p, "favorites");
                for (JsonElement e : favorites) {
                    if (e.getAsJsonObject().get("content_id").getAsInt() == t.get("id").getAsInt()) {
                        favorites.remove(e);
                        return favoriteReply(false);
                    }
                }
                JsonObject f = new JsonObject();
                f.addProperty("id", state.nextIdIn(favorites));
                f.add("content_id", t.get("id"));
                f.addProperty("created_at", Api.iso(System.currentTimeMillis()));
                favorites.add(f);
                return favoriteReply(true);
            }
        });

        server.route("POST", "/api/continue-watching", true, r -> {
            synchronized (state) {
                JsonObject p = profile(state, r, r.body.get("profile_id").getAsInt());
                JsonObject t = catalog.title(r.body.get("content_id").getAsInt());
                if (p == null || t == null) {
                    return Response.error(404, "Conteúdo não encontrado.");
                }
                JsonArray entries = list(p, "continue_watching");
                for (JsonElement e : entries) {
                    if (e.getAsJsonObject().get("content_id").getAsInt() == t.get("id").getAsInt()) {
                        entries.remove(e);
                        break;
                    }
                }
                JsonObject entry = new JsonObject();
                entry.add("content_id", t.get("id"));
                for (String key : new String[] {"episode_id", "season_number", "progress", "duration"}) {
                    entry.add(key, r.body.get(key));
                }
                entry.addProperty("updated_at", Api.iso(System.currentTimeMillis()));
                entries.add(entry);
                return ok();
            }
        });
        server.route("GET", "/api/profiles/{profile}/continue-watching", true, r -> {
            JsonObject p = profile(state, r, r.param("profile"));
            return p == null ? Response.error(404, "Perfil não encontrado.") : Response.json(continueWatching(state, catalog, r, p.get("id").getAsInt()));
        });
        server.route("DELETE", "/api/profiles/{profile}/continue-watching/{type}/{contentId}", true, r -> {
            synchronized (state) {
                JsonObject p = profile(state, r, r.param("profile"));
                if (p == null) {
                    return Response.error(404, "Perfil não encontrado.");
                }
                JsonArray entries = list(p, "continue_watching");
                for (JsonElement e : entries) {
                    JsonObject t = catalog.title(e.getAsJsonObject().get("content_id").getAsInt());
                    if (t.get("id").getAsInt() == r.param("contentId") && Catalog.type(t).equals(r.params.get("type"))) {
                        entries.remove(e);
                        return ok();
                    }
                }
                return Response.error(404, "Item não encontrado.");
            }
        });

        server.route("GET", "/api/{type}/{id}/comments", true, r -> Comments.page(state, r));
        server.route("POST", "/api/reports", true, r -> {
            synchronized (state) {
                JsonObject report = r.body.deepCopy();
                report.add("account_id", r.account.get("id"));
                state.reports.add(report);
            }
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            out.addProperty("message", "Problema reportado. Obrigado!");
            return Response.json(out);
        });
        Streaming.register(server, state, catalog);
    }

    // ---- the account ----

    static JsonObject me(State state, JsonObject account) {
        JsonObject out = new JsonObject();
        for (String key : new String[] {"id", "name", "email", "phone", "status"}) {
            out.add(key, account.get(key));
        }
        out.addProperty("avatar", avatarUrl(state, 1));
        out.addProperty("points", 0);
        JsonObject sub = subscription(account);
        JsonObject plan = sub == null ? null : state.find("plans", sub.get("plan_id").getAsInt());
        out.addProperty("max_screens", plan == null ? 1 : plan.get("max_screens").getAsInt());
        out.add("created_at", account.get("created_at"));
        out.add("updated_at", account.get("created_at"));
        out.addProperty("unlocked_content", false);
        out.add("unlock_code_used", null);
        out.addProperty("extra_content", false);
        out.addProperty("adult_content", false);
        if (sub != null) {
            JsonObject active = sub.deepCopy();
            active.add("ends_at", active.remove("expires_at"));
            JsonObject p = plan.deepCopy();
            p.remove("prices");
            p.addProperty("price", decimal(plan.get("price").getAsDouble()));
            p.addProperty("extra_screen_price", decimal(plan.get("extra_screen_price").getAsDouble()));
            p.addProperty("logo_url", state.url("images/plan-" + plan.get("id").getAsInt() + ".png"));
            p.addProperty("points_cost", 0);
            active.add("plan", p);
            out.add("active_subscription", active);
        } else {
            out.add("active_subscription", null);
        }
        JsonArray profiles = new JsonArray();
        for (JsonElement p : account.getAsJsonArray("profiles")) {
            profiles.add(profileJson(state, p.getAsJsonObject()));
        }
        out.add("profiles", profiles);
        return out;
    }

    /** The account's active subscription, as its paid payment made it, or null (none, or past its expires_at). */
    static JsonObject subscription(JsonObject account) {
        JsonElement sub = account.get("subscription");
        return sub != null && sub.isJsonObject() && "active".equals(sub.getAsJsonObject().get("status").getAsString())
                && Instant.parse(sub.getAsJsonObject().get("expires_at").getAsString()).isAfter(Instant.now()) ? sub.getAsJsonObject() : null;
    }

    /** An amount as a decimal column answers it: "39.90". */
    static String decimal(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    static int maxProfiles(State state, JsonObject account) {
        JsonObject sub = subscription(account);
        return sub == null ? 1 : state.find("plans", sub.get("plan_id").getAsInt()).get("max_profiles").getAsInt();
    }

    // ---- profiles ----

    static JsonObject profile(State state, Request r, int id) {
        synchronized (state) {
            for (JsonElement p : r.account.getAsJsonArray("profiles")) {
                if (p.getAsJsonObject().get("id").getAsInt() == id) {
                    return p.getAsJsonObject();
                }
            }
            return null;
        }
    }

    /** The profile a request names in its profile_id query, or -1. */
    static int profileId(Request r) {
        return r.queryInt("profile_id", -1);
    }

    static boolean profileIsKids(State state, Request r) {
        int id = profileId(r);
        JsonObject p = r.account == null || id < 0 ? null : profile(state, r, id);
        return p != null && p.has("is_kids") && p.get("is_kids").getAsBoolean();
    }

    private static JsonObject applyProfile(JsonObject p, JsonObject body) {
        for (String key : new String[] {"name", "username", "avatar_id", "is_kids", "allow_adult"}) {
            if (body.has(key)) {
                p.add(key, body.get(key));
            }
        }
        if (body.has("pin")) {
            String pin = body.get("pin").isJsonNull() ? "" : body.get("pin").getAsString();
            p.add("pin", pin.isEmpty() ? null : body.get("pin"));
        }
        return p;
    }

    static JsonObject profileJson(State state, JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("id", p.get("id"));
        o.add("name", p.get("name"));
        o.add("pin", p.has("pin") ? p.get("pin") : null);
        o.add("username", p.has("username") ? p.get("username") : null);
        boolean hasAvatar = p.has("avatar_id") && !p.get("avatar_id").isJsonNull();
        o.add("avatar_id", hasAvatar ? p.get("avatar_id") : null);
        o.addProperty("avatar_url", hasAvatar ? avatarUrl(state, p.get("avatar_id").getAsInt()) : null);
        o.addProperty("is_kids", p.has("is_kids") && p.get("is_kids").getAsBoolean());
        o.addProperty("allow_adult", p.has("allow_adult") && p.get("allow_adult").getAsBoolean());
        return o;
    }

    static String avatarUrl(State state, int id) {
        return state.url("images/avatar-" + id + ".png");
    }

    private static Response checkUsername(State state, Request r) {
        String name = r.bodyString("username");
        if (name == null || !name.matches("[a-z0-9_.]{3,20}")) {
            return Response.error(422, "Use de 3 a 20 letras minúsculas, números, ponto ou sublinhado.");
        }
        int self = r.body.has("profile_id") ? r.body.get("profile_id").getAsInt() : -1;
        boolean taken;
        synchronized (state) {
            taken = state.array("taken_usernames").contains(new com.google.gson.JsonPrimitive(name));
            for (JsonElement a : state.array("accounts")) {
                for (JsonElement p : a.getAsJsonObject().getAsJsonArray("profiles")) {
                    JsonObject o = p.getAsJsonObject();
                    taken |= o.get("id").getAsInt() != self && o.has("username") && !o.get("username").isJsonNull()
                            && name.equals(o.get("username").getAsString().toLowerCase(Locale.ROOT));
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("available", !taken);
        out.addProperty("message", taken ? "Este nome de usuário já está em uso." : "Nome de usuário disponível.");
        JsonArray suggestions = new JsonArray();
        if (taken) {
            for (int i = 1; suggestions.size() < 3; i++) {
                suggestions.add(name + i);
            }
        }
        out.add("suggestions", suggestions);
        return Response.json(out);
    }

    // ---- favourites and continue watching ----

    static JsonArray list(JsonObject profile, String name) {
        if (!profile.has(name)) {
            profile.add(name, new JsonArray());
        }
        return profile.getAsJsonArray(name);
    }

    private static Response favoriteReply(boolean favorite) {
        JsonObject out = new JsonObject();
        out.addProperty("is_favorite", favorite);
        out.addProperty("message", favorite ? "Adicionado à Minha Lista" : "Removido da Minha Lista");
        return Response.json(out);
    }

    /** A profile's continue-watching list as ContentItems, the last watched first. */
    static JsonArray continueWatching(State state, Catalog catalog, Request r, int profileId) {
        JsonArray out = new JsonArray();
        JsonObject p = profileId < 0 || r.account == null ? null : profile(state, r, profileId);
        if (p == null) {
            return out;
        }
        synchronized (state) {
            JsonArray entries = list(p, "continue_watching");
            for (int i = entries.size() - 1; i >= 0; i--) {
                JsonObject e = entries.get(i).getAsJsonObject();
                JsonObject t = catalog.title(e.get("content_id").getAsInt());
                JsonObject item = catalog.item(t);
                item.add("content_id", t.get("id"));
                item.addProperty("content_type", Catalog.type(t));
                int progress = e.get("progress").getAsInt();
                int duration = e.get("duration").isJsonNull() ? 0 : e.get("duration").getAsInt();
                item.addProperty("progress", progress);
                // Progress and duration of a watched entry are in seconds (the player saves them so).
                item.addProperty("duration", duration);
                item.addProperty("percentage", duration > 0 ? Math.min(100, progress * 100 / duration) : 0);
                if (e.has("episode_id") && !e.get("episode_id").isJsonNull()) {
                    JsonObject[] found = Streaming.episode(t, e.get("episode_id").getAsInt());
                    if (found != null) {
                        JsonObject ep = new JsonObject();
                        ep.add("id", found[1].get("id"));
                        ep.add("season_id", found[0].get("id"));
                        ep.add("season_number", found[0].get("number"));
                        ep.add("number", found[1].get("number"));
                        ep.add("title", found[1].get("title"));
                        item.add("episode", ep);
                    }
                }
                out.add(item);
            }
        }
        return out;
    }

    static Response ok() {
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        return Response.json(out);
    }
}
