/*
 * The stub server's comments (part of the backend stand-in, see StubServer): a page of a title's
 * comments, newest first.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

final class Comments {

    private static final int PER_PAGE = 10;

    private Comments() {
    }

    /** The API's path word (movies, series, animes) as a commentable type. */
    private static String commentableType(String pathType) {
        return "movies".equals(pathType) ? "movie" : "animes".equals(pathType) ? "anime" : pathType;
    }

    static Response page(State state, Request r) {
        String type = commentableType(r.params.get("type"));
        int id = r.param("id");
        List<JsonObject> all = new ArrayList<>();
        synchronized (state) {
            JsonArray comments = state.array("comments");
            for (int i = comments.size() - 1; i >= 0; i--) {
                JsonObject c = comments.get(i).getAsJsonObject();
                if (type.equals(c.get("commentable_type").getAsString()) && c.get("commentable_id").getAsInt() == id) {
                    all.add(c);
                }
            }
        }
        int lastPage = Math.max(1, (all.size() + PER_PAGE - 1) / PER_PAGE);
        int page = Math.max(1, r.queryInt("page", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PER_PAGE; i < Math.min(all.size(), page * PER_PAGE); i++) {
            data.add(json(state, all.get(i)));
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("current_page", page);
        out.addProperty("last_page", lastPage);
        out.addProperty("total", all.size());
        out.addProperty("per_page", PER_PAGE);
        return Response.json(out);
    }

    private static JsonObject json(State state, JsonObject c) {
        JsonObject o = new JsonObject();
        for (String key : new String[] {"id", "body", "commentable_id", "commentable_type", "created_at"}) {
            o.add(key, c.get(key));
        }
        o.add("user_id", c.get("account_id"));
        o.addProperty("likes_count", 0);
        o.addProperty("dislikes_count", 0);
        o.addProperty("replies_count", 0);
        o.add("parent_id", null);
        o.addProperty("is_pinned", false);
        o.add("user_reaction", null);
        JsonObject account = state.account(c.get("account_id").getAsInt());
        JsonObject profile = null;
        for (JsonElement p : account.getAsJsonArray("profiles")) {
            if (!c.get("profile_id").isJsonNull() && p.getAsJsonObject().get("id").getAsInt() == c.get("profile_id").getAsInt()) {
                profile = p.getAsJsonObject();
            }
        }
        String name = profile != null ? profile.get("name").getAsString() : account.get("name").getAsString();
        o.addProperty("display_name", name);
        o.addProperty("display_avatar", Library.avatarUrl(state, profile != null && profile.has("avatar_id") && !profile.get("avatar_id").isJsonNull() ? profile.get("avatar_id").getAsInt() : 1));
        JsonObject user = new JsonObject();
        user.add("id", account.get("id"));
        user.add("name", account.get("name"));
        user.add("email", account.get("email"));
        o.add("user", user);
        o.add("replies", new JsonArray());
        return o;
    }
}
