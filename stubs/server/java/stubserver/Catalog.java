/*
 * The stub server's content endpoints (part of the backend stand-in, see StubServer): home rows,
 * catalog, detail pages, search, favourites, continue watching, comments, streaming URLs, platforms and
 * free channels, each computed from the titles of data.json and the signed-in profile's state.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

final class Catalog {

    private final State state;

    private Catalog(State state) {
        this.state = state;
    }

    static void register(StubServer server, State state) {
        Catalog c = new Catalog(state);
        server.route("GET", "/api/home", true, c::home);
        server.route("GET", "/api/home/top10", true, r -> {
            JsonObject out = new JsonObject();
            out.add("movies", c.top(r, "movie"));
            out.add("series", c.top(r, "series"));
            return Response.json(out);
        });
        server.route("GET", "/api/home/featured", true, r -> {
            JsonArray featured = new JsonArray();
            int order = 1;
            for (JsonObject t : c.titles(r, t -> t.get("trending").getAsBoolean())) {
                JsonObject f = new JsonObject();
                f.addProperty("id", order);
                f.addProperty("poster", c.image("poster", t));
                f.addProperty("backdrop", c.image("backdrop", t));
                f.addProperty("mini_logo", c.image("logo", t));
                f.addProperty("sort_order", order++);
                f.add("content", c.item(t));
                featured.add(f);
            }
            JsonObject out = new JsonObject();
            out.add("featured", featured);
            return Response.json(out);
        });
        server.route("GET", "/api/catalog/filters", true, r -> {
            JsonObject out = new JsonObject();
            out.add("genres", state.array("genres"));
            return Response.json(out);
        });
        for (String kind : new String[] {"movies", "series", "animes", "all"}) {
            server.route("GET", "/api/catalog/" + kind, true, r -> c.catalog(r, kind));
        }
        server.route("GET", "/api/movies/{id}", true, r -> c.detail(r, "movie"));
        server.route("GET", "/api/series/{id}", true, r -> c.detail(r, "series"));
        server.route("GET", "/api/animes/{id}", true, r -> c.detail(r, "anime"));
        server.route("GET", "/api/search", true, c::search);
        server.route("GET", "/api/search/autocomplete", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : c.titles(r, c.matching(r.query("q", "")))) {
                JsonObject s = new JsonObject();
                for (String key : new String[] {"id", "title", "type", "original_title"}) {
                    s.add(key, t.get(key));
                }
                s.addProperty("year", t.get("year").getAsString());
                s.addProperty("poster", c.image("poster", t));
                out.add(s);
            }
            return Response.json(out);
        });
        server.route("GET", "/api/search/trending", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : c.titles(r, t -> t.get("trending").getAsBoolean())) {
                out.add(c.item(t));
            }
            return Response.json(out);
        });
        server.route("GET", "/api/platforms", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : state.array("platforms")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("logo", state.url("images/platform-" + p.get("id").getAsInt() + ".png"));
                out.add(p);
            }
            return Response.json(out);
        });
        server.route("GET", "/api/platforms/{id}", true, c::platform);
        server.route("GET", "/api/free-channels", true, r -> {
            JsonArray channels = new JsonArray();
            for (JsonElement e : state.array("free_channels")) {
                JsonObject ch = e.getAsJsonObject().deepCopy();
                int id = ch.get("id").getAsInt();
                ch.addProperty("mini_logo", state.url("images/free-" + id + ".png"));
                ch.addProperty("banner_logo", state.url("images/free-banner-" + id + ".png"));
                ch.addProperty("video_url", state.url("media/free-" + id + ".wav"));
                channels.add(ch);
            }
            JsonObject out = new JsonObject();
            out.add("channels", channels);
            out.addProperty("total", channels.size());
            return Response.json(out);
        });
        server.route("GET", "/api/app/vast-ads", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : state.array("vast_ads")) {
                JsonObject ad = e.getAsJsonObject().deepCopy();
                ad.addProperty("video_url", state.url("media/ad-" + ad.get("id").getAsInt() + ".wav"));
                out.add(ad);
            }
            return Response.json(out);
        });
        Library.register(server, state, c);
    }

    // ---- queries over the titles ----

    /** Titles the request may see (kids filter, and the profile's kids flag), in catalogue order. */
    List<JsonObject> titles(Request r, Predicate<JsonObject> filter) {
        boolean kids = r.kids() || Library.profileIsKids(state, r);
        List<JsonObject> out = new ArrayList<>();
        synchronized (state) {
            for (JsonElement e : state.array("titles")) {
                JsonObject t = e.getAsJsonObject();
                if ((!kids || t.get("kids").getAsBoolean()) && filter.test(t)) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    Predicate<JsonObject> matching(String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        return t -> !q.isEmpty() && (t.get("title").getAsString().toLowerCase(Locale.ROOT).contains(q)
                || t.get("original_title").getAsString().toLowerCase(Locale.ROOT).contains(q));
    }

    JsonObject title(int id) {
        return state.find("titles", id);
    }

    String image(String kind, JsonObject t) {
        return state.url("images/" + kind + "-" + t.get("id").getAsInt() + ".png");
    }

    /** The API's type word for a title: movie, series or anime. */
    static String type(JsonObject t) {
        return t.get("type").getAsString();
    }

    JsonObject ageRating(JsonObject t) {
        return state.find("age_ratings", t.get("age_rating").getAsInt());
    }

    /** A title as a ContentItem. */
    JsonObject item(JsonObject t) {
        JsonObject o = new JsonObject();
        for (String key : new String[] {"id", "title", "type", "description", "duration", "premium", "rating_avg", "created_at", "views_count"}) {
            o.add(key, t.get(key));
        }
        o.addProperty("year", t.get("year").getAsString());
        o.addProperty("poster", image("poster", t));
        o.addProperty("backdrop", image("backdrop", t));
        o.addProperty("logo", image("logo", t));
        o.addProperty("age_rating", ageRating(t).get("name").getAsString());
        o.add("genres", genreNames(t));
        if (t.has("seasons")) {
            JsonArray seasons = t.getAsJsonArray("seasons");
            int episodes = 0;
            for (JsonElement s : seasons) {
                episodes += s.getAsJsonObject().getAsJsonArray("episodes").size();
            }
            o.addProperty("seasons_count", seasons.size());
            o.addProperty("episodes_count", episodes);
        }
        o.addProperty("trailer_url", state.url("media/trailer-" + t.get("id").getAsInt() + ".wav"));
        return o;
    }

    /** A title as a CatalogItem (also a PlatformContentItem). */
    JsonObject catalogItem(JsonObject t) {
        JsonObject o = new JsonObject();
        for (String key : new String[] {"id", "title", "type"}) {
            o.add(key, t.get(key));
        }
        o.addProperty("year", t.get("year").getAsString());
        o.addProperty("poster", image("poster", t));
        o.addProperty("backdrop", image("backdrop", t));
        o.addProperty("backdrop_titled", image("backdrop", t));
        o.addProperty("age_rating", ageRating(t).get("name").getAsString());
        JsonArray genres = new JsonArray();
        for (JsonElement g : t.getAsJsonArray("genres")) {
            genres.add(state.find("genres", g.getAsInt()));
        }
        o.add("genres", genres);
        return o;
    }

    private JsonArray genreNames(JsonObject t) {
        JsonArray names = new JsonArray();
        for (JsonElement g : t.getAsJsonArray("genres")) {
            names.add(state.find("genres", g.getAsInt()).get("name"));
        }
        return names;
    }

    private JsonArray items(List<JsonObject> titles, int limit) {
        JsonArray out = new JsonArray();
        for (JsonObject t : titles.subList(0, Math.min(limit, titles.size()))) {
            out.add(item(t));
        }
        return out;
    }

    // ---- endpoints ----

    private Response home(Request r) {
        int limit = r.queryInt("limit", 20);
        List<JsonObject> all = titles(r, t -> true);
        List<JsonObject> recent = new ArrayList<>(all);
        recent.sort(Comparator.comparing((JsonObject t) -> t.get("created_at").getAsString()).reversed());
        JsonObject out = new JsonObject();
        out.add("recently_added", items(recent, limit));
        out.add("continue_watching", Library.continueWatching(state, this, r, Library.profileId(r)));
        out.add("trending", items(titles(r, t -> t.get("trending").getAsBoolean()), limit));
        out.add("movies", items(titles(r, t -> "movie".equals(type(t))), limit));
        out.add("series", items(titles(r, t -> "series".equals(type(t))), limit));
        out.add("animes", items(titles(r, t -> "anime".equals(type(t))), limit));
        JsonArray sections = new JsonArray();
        for (JsonElement g : state.array("genres")) {
            int genre = g.getAsJsonObject().get("id").getAsInt();
            List<JsonObject> inGenre = titles(r, t -> t.getAsJsonArray("genres").contains(new com.google.gson.JsonPrimitive(genre)));
            if (!inGenre.isEmpty()) {
                JsonObject s = new JsonObject();
                s.addProperty("id", genre);
                s.add("title", g.getAsJsonObject().get("name"));
                s.addProperty("type", "genre");
                s.add("slug", g.getAsJsonObject().get("slug"));
                s.add("icon", g.getAsJsonObject().get("icon"));
                s.addProperty("content_type", "all");
                s.add("items", items(inGenre, limit));
                sections.add(s);
            }
        }
        out.add("custom_sections", sections);
        return Response.json(out);
    }

    private JsonArray top(Request r, String type) {
        List<JsonObject> list = titles(r, t -> type.equals(type(t)) || ("series".equals(type) && "anime".equals(type(t))));
        list.sort(Comparator.comparing((JsonObject t) -> t.get("views_count").getAsInt()).reversed());
        JsonArray out = items(list, 10);
        for (int i = 0; i < out.size(); i++) {
            out.get(i).getAsJsonObject().addProperty("rank", i + 1);
        }
        return out;
    }

    private Response catalog(Request r, String kind) {
        String type = "movies".equals(kind) ? "movie" : "animes".equals(kind) ? "anime" : "series".equals(kind) ? "series" : null;
        String genre = r.query("genre_id", null);
        List<JsonObject> list = titles(r, t -> (type == null || type.equals(type(t)))
                && (genre == null || t.getAsJsonArray("genres").contains(new com.google.gson.JsonPrimitive(Integer.parseInt(genre)))));
        JsonObject out = page(r, list, 24);
        JsonArray data = new JsonArray();
        for (JsonElement e : out.remove("items").getAsJsonArray()) {
            data.add(catalogItem(title(e.getAsInt())));
        }
        out.add("data", data);
        return Response.json(out);
    }

    /** Paging over a list of titles: current_page, last_page, per_page (at most the server's max_per_page setting), total and their ids as "items". */
    JsonObject page(Request r, List<JsonObject> list, int defaultPerPage) {
        int perPage = Math.max(1, Math.min(r.queryInt("per_page", defaultPerPage), Integer.parseInt(state.settings.getOrDefault("max_per_page", "100"))));
        int lastPage = Math.max(1, (list.size() + perPage - 1) / perPage);
        int page = Math.max(1, r.queryInt("page", 1));
        JsonArray ids = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(list.size(), page * perPage); i++) {
            ids.add(list.get(i).get("id").getAsInt());
        }
        JsonObject out = new JsonObject();
        out.addProperty("current_page", page);
        out.addProperty("last_page", lastPage);
        out.addProperty("per_page", perPage);
        out.addProperty("total", list.size());
        out.add("items", ids);
        return out;
    }

    private Response detail(Request r, String type) {
        JsonObject t = title(r.param("id"));
        if (t == null || !type.equals(type(t)) || (r.kids() && !t.get("kids").getAsBoolean())) {
            return Response.error(404, "Conteúdo não encontrado.");
        }
        JsonObject o = new JsonObject();
        for (String key : new String[] {"id", "title", "original_title", "slug", "description", "year", "duration", "type", "premium", "rating_avg", "rating_count"}) {
            o.add(key, t.get(key));
        }
        o.addProperty("poster", image("poster", t));
        o.addProperty("backdrop", image("backdrop", t));
        o.addProperty("backdrop_titled", image("backdrop", t));
        o.addProperty("logo", image("logo", t));
        o.addProperty("trailer_url", state.url("media/trailer-" + t.get("id").getAsInt() + ".wav"));
        o.add("age_rating", ageRating(t));
        JsonArray genres = new JsonArray();
        for (JsonElement g : t.getAsJsonArray("genres")) {
            genres.add(state.find("genres", g.getAsInt()));
        }
        o.add("genres", genres);
        JsonArray related = new JsonArray();
        for (JsonObject other : titles(r, x -> x != t && type.equals(type(x)))) {
            JsonObject rel = new JsonObject();
            for (String key : new String[] {"id", "title", "type", "year", "premium", "rating_avg"}) {
                rel.add(key, other.get(key));
            }
            rel.addProperty("poster", image("poster", other));
            rel.addProperty("backdrop", image("backdrop", other));
            rel.addProperty("backdrop_titled", image("backdrop", other));
            rel.add("age_rating", ageRating(other));
            related.add(rel);
        }
        o.add("related", related);
        if (t.has("seasons")) {
            JsonArray seasons = new JsonArray();
            for (JsonElement se : t.getAsJsonArray("seasons")) {
                JsonObject s = se.getAsJsonObject();
                JsonObject so = new JsonObject();
                for (String key : new String[] {"id", "number", "title", "air_date"}) {
                    so.add(key, s.get(key));
                }
                so.addProperty("poster", image("poster", t));
                JsonArray episodes = new JsonArray();
                for (JsonElement ee : s.getAsJsonArray("episodes")) {
                    JsonObject e = ee.getAsJsonObject();
                    JsonObject eo = new JsonObject();
                    for (String key : new String[] {"id", "number", "title", "description", "duration", "air_date"}) {
                        eo.add(key, e.get(key));
                    }
                    eo.add("season_id", s.get("id"));
                    eo.addProperty("thumbnail", state.url("images/episode-" + e.get("id").getAsInt() + ".png"));
                    eo.addProperty("is_upcoming", false);
                    episodes.add(eo);
                }
                so.add("episodes", episodes);
                seasons.add(so);
            }
            o.add("seasons", seasons);
        }
        return Response.json(o);
    }

    private Response search(Request r) {
        String q = r.query("q", "");
        List<JsonObject> list = titles(r, matching(q));
        JsonObject page = page(r, list, 20);
        JsonArray data = new JsonArray();
        for (JsonElement e : page.remove("items").getAsJsonArray()) {
            data.add(item(title(e.getAsInt())));
        }
        JsonObject meta = new JsonObject();
        for (String key : new String[] {"total", "current_page", "last_page", "per_page"}) {
            meta.add(key, page.get(key));
        }
        meta.addProperty("query", q);
        meta.addProperty("type", "all");
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.add("meta", meta);
        return Response.json(out);
    }

    private Response platform(Request r) {
        JsonObject platform = state.find("platforms", r.param("id"));
        if (platform == null) {
            return Response.error(404, "Plataforma não encontrada.");
        }
        int id = platform.get("id").getAsInt();
        List<JsonObject> list = titles(r, t -> t.get("platform_id").getAsInt() == id);
        JsonObject out = page(r, list, 20);
        JsonArray data = new JsonArray();
        JsonArray movies = new JsonArray();
        JsonArray series = new JsonArray();
        JsonArray animes = new JsonArray();
        for (JsonElement e : out.remove("items").getAsJsonArray()) {
            JsonObject t = title(e.getAsInt());
            JsonObject item = catalogItem(t);
            item.remove("backdrop");
            item.remove("genres");
            data.add(item);
            ("movie".equals(type(t)) ? movies : "anime".equals(type(t)) ? animes : series).add(item);
        }
        JsonObject p = platform.deepCopy();
        p.addProperty("logo", state.url("images/platform-" + id + ".png"));
        out.add("platform", p);
        out.add("data", data);
        out.add("movies", movies);
        out.add("series", series);
        out.add("animes", animes);
        return Response.json(out);
    }
}
