/*
 * The files the app downloads, served by the stub (part of the backend stand-in, see StubServer):
 * placeholder images (one solid colour each), small media files (a short WAV tone, which stands for a
 * video or channel stream), subtitles, the IPTV playlists (M3U and the Xtream player API), the XMLTV
 * guide and the update file.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

final class Media {

    private Media() {
    }

    static void register(StubServer server, State state) {
        server.route("GET", "/images/{name}", false, r -> png(r.params.get("name")));
        server.route("GET", "/media/{name}", false, r -> r.params.get("name").endsWith(".vtt")
                ? Response.text("text/vtt", "WEBVTT\n\n00:00.000 --> 00:02.000\nLegenda de teste\n")
                : wav(r.params.get("name")));
        server.route("GET", "/iptv/live/{user}/{password}/{stream}", false, r -> {
            // Only the off_air flag is checked; the user and password in the path are never
            // compared with the issued logins, unlike an Xtream panel, which refuses streams to
            // unknown logins.
            JsonObject channel = state.find("iptv_channels", Integer.parseInt(r.params.get("stream").replaceAll("\\..*", "")));
            return channel != null && channel.has("off_air") && channel.get("off_air").getAsBoolean()
                    ? Response.error(404, "Canal fora do ar.") : wav(r.params.get("stream"));
        });
        server.route("GET", "/iptv/playlist.m3u", false, r -> {
            if (!issued(state, r)) {
                return Response.error(401, "Usuário ou senha inválidos.");
            }
            StringBuilder m3u = new StringBuilder("#EXTM3U\n");
            for (JsonObject c : channels(state)) {
                m3u.append("#EXTINF:-1 tvg-id=\"").append(c.get("epg_id").getAsString())
                        .append("\" tvg-name=\"").append(c.get("name").getAsString())
                        .append("\" tvg-logo=\"").append(state.url("images/channel-" + c.get("id").getAsInt() + ".png"))
                        .append("\" group-title=\"").append(c.get("group").getAsString()).append("\",")
                        .append(c.get("name").getAsString()).append('\n')
                        .append(streamUrl(state, r.query("username", "u"), r.query("password", "p"), c)).append('\n');
            }
            return Response.text("audio/x-mpegurl; charset=utf-8", m3u.toString());
        });
        server.route("GET", "/iptv/player_api.php", false, r -> {
            if (!issued(state, r)) {
                return Response.error(401, "Usuário ou senha inválidos.");
            }
            Map<String, Integer> categories = categories(state);
            JsonArray out = new JsonArray();
            if ("get_live_categories".equals(r.query("action", ""))) {
                categories.forEach((name, id) -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("category_id", String.valueOf(id));
                    o.addProperty("category_name", name);
                    o.addProperty("parent_id", 0);
                    out.add(o);
                });
            } else if ("get_live_streams".equals(r.query("action", ""))) {
                for (JsonObject c : channels(state)) {
                    JsonObject o = new JsonObject();
                    o.add("num", c.get("id"));
                    o.add("name", c.get("name"));
                    o.addProperty("stream_type", "live");
                    o.add("stream_id", c.get("id"));
                    o.addProperty("stream_icon", state.url("images/channel-" + c.get("id").getAsInt() + ".png"));
                    o.add("epg_channel_id", c.get("epg_id"));
                    o.addProperty("category_id", String.valueOf(categories.get(c.get("group").getAsString())));
                    o.addProperty("is_adult", c.get("adult").getAsBoolean() ? "1" : "0");
                    o.addProperty("direct_source", ""); // as Xtream panels answer: the client builds /live/{user}/{password}/{id}.{ext}
                    out.add(o);
                }
            } else {
                // Any other action, including none, gets a 400 here, whereas an Xtream panel
                // answers a request with no action with the login's user_info and server_info
                // objects.
                return Response.error(400, "Unknown action.");
            }
            return Response.json(out);
        });
        server.route("GET", "/iptv/guide.xml", false, r -> Response.text("application/xml; charset=utf-8", guide(state)));
        server.route("GET", "/updates/{name}", false, r -> {
            if (!state.settings.getOrDefault("tv_update_apk_url", "").endsWith("/updates/" + r.params.get("name"))) {
                return Response.error(404, "Not found: " + r.path);
            }
            String version = state.settings.getOrDefault("tv_update_version", "");
            // The body only repeats a text line about 512 times, so it is not a valid APK (a ZIP
            // archive) even though the content type says so, and an Android package installer
            // would reject it.
            byte[] bytes = ("PK update " + version + "\n").repeat(512).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            return new Response(200, "application/vnd.android.package-archive", bytes);
        });
    }

    /** Whether the request gives the username and password that an IPTV access answer issued. */
    private static boolean issued(State state, Request r) {
        synchronized (state) {
            return r.query("password", "").equals(state.iptvLogins.get(r.query("username", "")));
        }
    }

    /** The channels' groups, in order of first appearance, each with its category id (from 1). */
    static Map<String, Integer> categories(State state) {
        Map<String, Integer> categories = new LinkedHashMap<>();
        for (JsonObject c : channels(state)) {
            categories.putIfAbsent(c.get("group").getAsString(), categories.size() + 1);
        }
        return categories;
    }

    private static Iterable<JsonObject> channels(State state) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        synchronized (state) {
            for (JsonElement e : state.array("iptv_channels")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static String streamUrl(State state, String user, String password, JsonObject channel) {
        return state.url("iptv/live/" + user + "/" + password + "/" + channel.get("id").getAsInt() + ".ts");
    }

    /** The XMLTV guide: for each IPTV channel, hour-long programmes from two hours ago to a day ahead. */
    static String guide(State state) {
        DateTimeFormatter xmltv = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z").withZone(ZoneOffset.UTC);
        long hour = 3600_000L;
        long start = System.currentTimeMillis() / hour * hour - 2 * hour;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n");
        for (JsonObject c : channels(state)) {
            xml.append("  <channel id=\"").append(c.get("epg_id").getAsString()).append("\"><display-name>")
                    .append(Api.escape(c.get("name").getAsString())).append("</display-name></channel>\n");
        }
        for (JsonObject c : channels(state)) {
            JsonArray shows = c.getAsJsonArray("shows");
            for (int i = 0; i < 26; i++) {
                long from = start + i * hour;
                xml.append("  <programme start=\"").append(xmltv.format(Instant.ofEpochMilli(from)))
                        .append("\" stop=\"").append(xmltv.format(Instant.ofEpochMilli(from + hour)))
                        .append("\" channel=\"").append(c.get("epg_id").getAsString()).append("\"><title>")
                        .append(Api.escape(shows.get(i % shows.size()).getAsString())).append("</title><desc>")
                        .append(Api.escape(c.get("name").getAsString())).append("</desc></programme>\n");
            }
        }
        return xml.append("</tv>\n").toString();
    }

    /** A 64x64 PNG of one solid colour, taken from the name, so different images look different. */
    private static Response png(String name) throws java.io.IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (name.hashCode() & 0x7F7F7F);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Response(200, "image/png", out.toByteArray());
    }

    /** Two seconds of a 440 Hz tone as 16-bit mono PCM WAV at 8 kHz. */
    private static Response wav(String name) {
        int rate = 8000;
        int samples = rate * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        }
        return new Response(200, "audio/wav", b.array());
    }
}
