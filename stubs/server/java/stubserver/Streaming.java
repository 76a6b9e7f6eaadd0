/*
 * The stub server's streaming endpoints (part of the backend stand-in, see StubServer): the videos of a
 * movie or an episode (locked where the video is premium and the account has no subscription) and the
 * URL of one video, which points at a small media file this stub serves.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

final class Streaming {

    private Streaming() {
    }

    static void register(StubServer server, State state, Catalog catalog) {
        server.route("GET", "/api/streaming/movies/{id}/videos", true, r -> {
            JsonObject t = catalog.title(r.param("id"));
            if (t == null || !"movie".equals(Catalog.type(t))) {
                return Response.error(404, "Filme não encontrado.");
            }
            return Response.json(videos(state, r, t, null, t.getAsJsonArray("videos")));
        });
        server.route("GET", "/api/streaming/episodes/{episodeId}/videos", true, r -> {
            JsonObject[] found = find(state, r.param("episodeId"));
            if (found == null) {
                return Response.error(404, "Episódio não encontrado.");
            }
            return Response.json(videos(state, r, found[2], found, found[1].getAsJsonArray("videos")));
        });
        server.route("GET", "/api/streaming/movies/{id}/video/{videoId}", true, r -> {
            JsonObject t = catalog.title(r.param("id"));
            return t == null ? Response.error(404, "Filme não encontrado.") : videoUrl(state, r, t, null, t.getAsJsonArray("videos"));
        });
        server.route("GET", "/api/streaming/episodes/{episodeId}/video/{videoId}", true, r -> {
            JsonObject[] found = find(state, r.param("episodeId"));
            return found == null ? Response.error(404, "Episódio não encontrado.") : videoUrl(state, r, found[2], found[1], found[1].getAsJsonArray("videos"));
        });
    }

    /** {season, episode} of a title's episode, or null. */
    static JsonObject[] episode(JsonObject title, int episodeId) {
        if (!title.has("seasons")) {
            return null;
        }
        for (JsonElement s : title.getAsJsonArray("seasons")) {
            for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) {
                if (e.getAsJsonObject().get("id").getAsInt() == episodeId) {
                    return new JsonObject[] {s.getAsJsonObject(), e.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** {season, episode, title} of an episode id, or null. */
    private static JsonObject[] find(State state, int episodeId) {
        synchronized (state) {
            for (JsonElement t : state.array("titles")) {
                JsonObject[] found = episode(t.getAsJsonObject(), episodeId);
                if (found != null) {
                    return new JsonObject[] {found[0], found[1], t.getAsJsonObject()};
                }
            }
            return null;
        }
    }

    private static boolean locked(JsonObject account, JsonObject video) {
        return video.get("is_premium").getAsBoolean() && Library.subscription(account) == null;
    }

    private static JsonObject videos(State state, Request r, JsonObject title, JsonObject[] episode, JsonArray videos) {
        JsonObject out = new JsonObject();
        JsonObject content = new JsonObject();
        for (String key : new String[] {"id", "title", "type", "premium"}) {
            content.add(key, title.get(key));
        }
        out.add("content", content);
        if (episode != null) {
            JsonObject ep = new JsonObject();
            JsonObject season = new JsonObject();
            for (String key : new String[] {"id", "number", "title"}) {
                ep.add(key, episode[1].get(key));
                season.add(key, episode[0].get(key));
            }
            out.add("episode", ep);
            out.add("season", season);
        }
        out.addProperty("has_subscription", Library.subscription(r.account) != null);
        JsonArray list = new JsonArray();
        int order = 1;
        for (JsonElement e : videos) {
            JsonObject v = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String key : new String[] {"id", "title", "is_premium", "audio_type"}) {
                o.add(key, v.get(key));
            }
            o.addProperty("locked", locked(r.account, v));
            o.addProperty("sort_order", order++);
            list.add(o);
        }
        out.addProperty("total_videos", list.size());
        out.add("videos", list);
        JsonArray subtitles = new JsonArray();
        for (JsonElement e : title.getAsJsonArray("subtitles")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("url", state.url("media/subtitle-" + s.get("id").getAsInt() + ".vtt"));
            subtitles.add(s);
        }
        out.add("subtitles", subtitles);
        return out;
    }

    private static Response videoUrl(State state, Request r, JsonObject title, JsonObject episode, JsonArray videos) {
        int videoId = r.param("videoId");
        for (JsonElement e : videos) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("id").getAsInt() != videoId) {
                continue;
            }
            if (locked(r.account, v)) {
                return Response.error(403, "Este vídeo é exclusivo para assinantes.");
            }
            JsonObject out = new JsonObject();
            out.addProperty("video_url", state.url("media/video-" + videoId + ".wav"));
            JsonObject content = new JsonObject();
            for (String key : new String[] {"id", "title", "type"}) {
                content.add(key, title.get(key));
            }
            out.add("content", content);
            JsonObject video = new JsonObject();
            video.add("id", v.get("id"));
            video.add("is_premium", v.get("is_premium"));
            video.add("audio_type", v.get("audio_type"));
            out.add("video", video);
            out.addProperty("resume_position", resumePosition(state, r, title, episode));
            synchronized (state) {
                out.addProperty("session_id", ++state.playbackSessions);
            }
            return Response.json(out);
        }
        return Response.error(404, "Vídeo não encontrado.");
    }

    /** The profile's saved continue-watching position (seconds) of this movie or episode, or 0. */
    private static int resumePosition(State state, Request r, JsonObject title, JsonObject episode) {
        JsonObject p = Library.profile(state, r, Library.profileId(r));
        synchronized (state) {
            for (JsonElement e : p == null ? new JsonArray() : Library.list(p, "continue_watching")) {
                JsonObject entry = e.getAsJsonObject();
                JsonElement episodeId = entry.get("episode_id");
                if (entry.get("content_id").equals(title.get("id"))
                        && (episode == null || episodeId != null && episode.get("id").equals(episodeId))) {
                    return entry.get("progress").getAsInt();
                }
            }
        }
        return 0;
    }
}
