/*
 * Downloads a JSON config over HTTP and keeps the last good copy both in memory and in
 * SharedPreferences. It exposes what is derived from that copy: the API base URL, the decoded key
 * bytes and a pending block message. init must have run before getBaseUrl or getCached return
 * anything; both read the volatile cached, which only apply writes. The class also holds shared,
 * stateless helpers: an OkHttp builder with its TLS setup, a signing-certificate digest, a
 * memory-based device tier, age-rating badges, a home-screen restart, and two IPTV list readers
 * that build the same grouped, numbered channel map through addChannel.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.api.ApiClient;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.IptvChannel;
import com.belbezo.apptv.ui.LiveTvActivity;
import com.belbezo.apptv.ui.MainActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The remote config and what the app derives from it. The config is a JSON document at the
 * config URL (string resource config_url, overridden by "config_url" in the "rc_prefs"
 * preferences). It gives the API base URL, an alternative server chosen by the "alternative"
 * flag in rc_prefs, an optional block message (the "Aplicativo bloqueado" dialog) and the key
 * material of encrypted video URLs. The last config read is kept in memory and in rc_prefs, so a
 * start without the config server still finds the last server known.
 */
public final class AppConfig {
    /** The config document. Fields absent from the JSON stay null. */
    public static final class RemoteConfig {
        /**
         * Each field takes the snake_case JSON key named in its annotation. parse rejects a config
         * without api_base_url.
         */
        @SerializedName("api_base_url") public String apiBaseUrl;
        @SerializedName("alternative_api_base_url") public String alternativeApiBaseUrl;
        @SerializedName("block_message") public String blockMessage;
        @SerializedName("key_material") public String keyMaterial;
        @SerializedName("key_mask") public String keyMask;
    }

    /**
     * apply writes this on whichever thread ran init, and the UI thread reads it. It keeps its
     * earlier value when neither the download nor the saved copy parses.
     */
    public static volatile RemoteConfig cached;
    /** X-App-Sig value, computed once by AuthInterceptor. */
    public static volatile String appSignature;
    /** X-App-Installer value, looked up once by InstallerResolver ("" when unknown). */
    public static volatile String installerPackage;
    /** AES key material of encrypted video URLs and its 8-byte mask; null until a config gives them. */
    public static volatile byte[] keyMaterial;
    public static volatile byte[] keyMask;

    /**
     * Captures key="value" pairs. Keys are letters, digits, underscore or hyphen, and a value ends
     * at the next double quote.
     */
    private static final Pattern M3U_ATTRIBUTE = Pattern.compile("([A-Za-z0-9_-]+)=\"([^\"]*)\"");

    private AppConfig() {
    }

    /**
     * Reads the config from the config URL and caches it; when that fails, the copy saved by an
     * earlier run is used. Blocks on the network: call it off the main thread.
     */
    public static synchronized void init(Context context) {
        // A config_url stored in rc_prefs wins over the built-in string resource, so it redirects
        // every later init.
        SharedPreferences prefs = context.getSharedPreferences("rc_prefs", Context.MODE_PRIVATE);
        String json = null;
        String url = prefs.getString("config_url", context.getString(R.string.config_url));
        try {
            // A fresh client with 5-second connect and read timeouts, so an unreachable server
            // costs about that long before the saved copy is used.
            OkHttpClient client = newHttpClientBuilder()
                    .connectTimeout(5L, TimeUnit.SECONDS)
                    .readTimeout(5L, TimeUnit.SECONDS)
                    .build();
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (response.isSuccessful() && response.body() != null) {
                    json = response.body().string();
                } else {
                    Log.w("AppConfig", "Config HTTP " + response.code());
                }
            } finally {
                // Closing in finally releases the connection even when reading the body throws.
                // The outer catch then logs the error and json stays null.
                response.close();
            }
        } catch (Exception e) {
            Log.w("AppConfig", "Falha ao baixar a configuração", e);
        }
        // Only a body that parses and has an API base URL replaces the saved copy. An error page,
        // or a config without that field, leaves the old copy in place, and init falls back to it.
        RemoteConfig config = parse(json);
        if (config != null) {
            prefs.edit().putString("config_json", json).apply();
        } else {
            config = parse(prefs.getString("config_json", null));
        }
        // With neither source usable, apply is skipped, so cached, the keys and the block message
        // keep whatever an earlier init in this process set.
        if (config != null) {
            apply(config);
        }
    }

    private static RemoteConfig parse(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            // Malformed JSON throws a Gson runtime exception, which is caught below. A JSON null
            // literal yields null and fails the check that follows.
            RemoteConfig config = new Gson().fromJson(json, RemoteConfig.class);
            return config != null && !TextUtils.isEmpty(config.apiBaseUrl) ? config : null;
        } catch (RuntimeException e) {
            Log.w("AppConfig", "Configuração inválida", e);
            return null;
        }
    }

    private static void apply(RemoteConfig config) {
        cached = config;
        // The keys are replaced only when both strings are present. A config without them keeps
        // the bytes decoded from an earlier config.
        if (!TextUtils.isEmpty(config.keyMaterial) && !TextUtils.isEmpty(config.keyMask)) {
            try {
                keyMaterial = Base64.decode(config.keyMaterial, Base64.DEFAULT);
                keyMask = Base64.decode(config.keyMask, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                Log.w("AppConfig", "Chave inválida na configuração", e);
            }
        }
        // The tracker shows the message on the next activity that starts or resumes.
        ActivityTracker.INSTANCE.pendingMessage = TextUtils.isEmpty(config.blockMessage) ? null : config.blockMessage;
    }

    /** The config loaded in this process, or null when none could be read. */
    public static RemoteConfig getCached(Context context) {
        // The context is not used. The value is whatever the last apply stored.
        return cached;
    }

    /**
     * After the "alternative" flag in rc_prefs was flipped: reads the config again off the main
     * thread, drops the API client built for the old server and restarts the screen.
     */
    public static void reloadConfig(Activity activity) {
        Context context = activity.getApplicationContext();
        new Thread(() -> {
            // init runs first, so cached already holds the new config when the client is cleared
            // and the screen is rebuilt.
            init(context);
            synchronized (ApiClient.class) {
                // Clears the shared ApiClient.instance under the ApiClient class lock, dropping
                // the client built for the old base URL.
                ApiClient.instance = null;
            }
            activity.runOnUiThread(() -> {
                // Skipped when the activity is already finishing, e.g. when the user left during
                // the download.
                if (!activity.isFinishing()) activity.recreate();
            });
        }).start();
    }

    /**
     * The API base URL, ending in "/": the alternative server when the "alternative" flag is set
     * and the config has one, else the main one; null without a config.
     */
    public static String getBaseUrl(Context context) {
        // The volatile field is read once, so a concurrent init cannot swap the config between the
        // checks below.
        RemoteConfig config = cached;
        if (config == null) return null;
        String url = config.apiBaseUrl;
        // The flag is read on every call, so flipping it changes later results at once. An empty
        // alternative URL falls back to the main one.
        if (context.getSharedPreferences("rc_prefs", Context.MODE_PRIVATE).getBoolean("alternative", false)
                && !TextUtils.isEmpty(config.alternativeApiBaseUrl)) {
            url = config.alternativeApiBaseUrl;
        }
        if (TextUtils.isEmpty(url)) return null;
        // Only a missing trailing slash is added: host/api becomes host/api/, and host/api/ is
        // returned unchanged.
        return url.endsWith("/") ? url : url + "/";
    }

    /** OkHttp builder for the API: TLS checked by the platform's trust store and host names. */
    public static OkHttpClient.Builder newHttpClientBuilder() {
        // The builder is returned unbuilt so callers can add their own settings, as init does with
        // its timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            PlatformTrustManager trustManager = new PlatformTrustManager();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null random source
            // lets the platform pick its default SecureRandom.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            builder.hostnameVerifier(new PlatformHostnameVerifier());
        } catch (Exception e) {
            // OkHttp's own defaults are the same platform checks.
            Log.w("AppConfig", "TLS padrão do OkHttp", e);
        }
        return builder;
    }

    /** Base64 SHA-256 of the first signing certificate, or null when it cannot be read. */
    public static String computeAppSignature(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] signatures;
            // From API 28 the signing-info route is used. Earlier releases only offer the
            // signatures field.
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo != null ? info.signingInfo.getApkContentsSigners() : null;
            } else {
                signatures = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures == null || signatures.length == 0) return null;
            // Only the first signer is hashed. NO_WRAP keeps the Base64 on a single line.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.w("AppIntegrity", "Falha ao obter a assinatura", e);
            return null;
        }
    }

    /** Device tier for cache and image sizes: 0 low-end, 1 middle, 2 high-end. */
    public static int getTier(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service, or a device flagged as low-RAM, is tier 0 whatever its memory.
        if (am == null || am.isLowRamDevice()) return 0;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // Total RAM in whole megabytes, e.g. 2147483648 bytes gives 2048.
        long totalMb = memoryInfo.totalMem / (1024 * 1024);
        int memoryClass = am.getMemoryClass();
        // Both limits must hold. A memory class of 256 with 2048 MB fails tier 2, and since 256 >=
        // 128 and 2048 >= 1536 it lands in tier 1.
        if (memoryClass >= 256 && totalMb >= 3072) return 2;
        if (memoryClass >= 128 && totalMb >= 1536) return 1;
        return 0;
    }

    /** Image quality follows the tier: 0 and 1 ask for smaller images, 2 for full size. */
    public static int getImageQuality(Context context) {
        return getTier(context);
    }

    /**
     * After the subscription changed: drops the images held in memory and restarts the home
     * screen from scratch for the current profile, so rows, colour and plan are read again.
     */
    public static void resetAppState(Activity activity) {
        // Glide requires this call on the main thread.
        Glide.get(activity).clearMemory();
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity of the task, so MainActivity
        // starts as the only screen. finish then ends the caller as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Rounded badge behind an age rating, in the rating's usual colour: L green, 10 blue, 12
     * yellow, 14 orange, 16 red, 18 black, anything else grey. Corners of 4 dp.
     */
    public static Drawable createAgeRatingBackground(String rating, float density) {
        int color = 0xFF616161;
        if (rating != null) {
            // Trimming and root-locale upper-casing let l, L and Livre reach the L branch. Digits
            // are read from what remains, e.g. A14 gives 14 and 18 anos gives 18.
            String upper = rating.trim().toUpperCase(Locale.ROOT);
            String digits = upper.replaceAll("[^0-9]", "");
            // The L case requires no digits at all. AL is listed because it does not start with L.
            // Several numbers join into one, so 10-12 becomes 1012 and stays grey.
            if (digits.isEmpty() && (upper.startsWith("L") || upper.equals("AL"))) {
                color = 0xFF0C9447;
            } else if (digits.equals("10")) {
                color = 0xFF0F7DC2;
            } else if (digits.equals("12")) {
                color = 0xFFF8C411;
            } else if (digits.equals("14")) {
                color = 0xFFE67824;
            } else if (digits.equals("16")) {
                color = 0xFFDB2827;
            } else if (digits.equals("18")) {
                color = 0xFF1D1815;
            }
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // 4 dp times density, e.g. 8 px at density 2.
        drawable.setCornerRadius(4f * density);
        return drawable;
    }

    /**
     * Reads an M3U playlist (#EXTINF lines with tvg-id, tvg-name, tvg-logo and group-title, then
     * the stream URL). Channels are grouped by group-title in playlist order, after a first "Todos"
     * key that holds every channel, numbered from 1. Adult groups are left out unless
     * includeAdult is set.
     */
    public static LinkedHashMap<String, List<IptvChannel>> parseM3u(InputStream input, boolean includeAdult) throws IOException {
        LinkedHashMap<String, List<IptvChannel>> result = new LinkedHashMap<>();
        ArrayList<IptvChannel> all = new ArrayList<>();
        result.put("Todos", all);
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        // attributes is non-null only between an #EXTINF line and the URL line after it, and marks
        // a pending channel.
        HashMap<String, String> attributes = null;
        String name = null;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.startsWith("#EXTINF")) {
                attributes = new HashMap<>();
                Matcher matcher = M3U_ATTRIBUTE.matcher(line);
                // Without attributes, the name search starts at the colon after #EXTINF. Without a
                // colon, indexOf gives -1 and the search starts at 0.
                int attributesEnd = line.indexOf(':');
                while (matcher.find()) {
                    // Keys are lower-cased, so TVG-NAME and tvg-name match. A repeated key keeps
                    // its last value.
                    attributes.put(matcher.group(1).toLowerCase(Locale.ROOT), matcher.group(2));
                    attributesEnd = matcher.end();
                }
                // The display name follows the first comma after the attributes.
                int comma = line.indexOf(',', Math.max(attributesEnd, 0));
                name = comma >= 0 ? line.substring(comma + 1).trim() : "";
                continue;
            }
            // Other directives are skipped, and so is a URL with no #EXTINF before it. A second
            // #EXTINF in a row replaces the pending attributes.
            if (line.startsWith("#") || attributes == null) continue;
            String group = attributes.get("group-title");
            if (TextUtils.isEmpty(group)) group = "Outros";
            if (includeAdult || !LiveTvActivity.isAdultContent(group)) {
                String tvgName = attributes.get("tvg-name");
                // The name comes from the text after the comma, then from tvg-name, then from the
                // URL itself.
                if (TextUtils.isEmpty(name)) name = !TextUtils.isEmpty(tvgName) ? tvgName : line;
                // The group name is passed both as the category and as the group, since an M3U
                // line carries no separate category id.
                IptvChannel channel = new IptvChannel(name, line, attributes.get("tvg-logo"), group, group, attributes.get("tvg-id"), tvgName);
                addChannel(result, all, group, channel);
            }
            // These are reset after every URL line, kept or filtered, so one #EXTINF yields at
            // most one channel.
            attributes = null;
            name = null;
        }
        reader.close();
        return result;
    }

    /**
     * Reads an Xtream player_api get_live_streams answer (a JSON array) into the same shape as
     * parseM3u: "Todos" first, then one key per category name (categories maps category_id to
     * its name). A stream's URL is its direct_source, else the server's
     * /live/{username}/{password}/{stream_id}.{ext} with ext m3u8 for the m3u8/hls format and ts
     * otherwise. Adult streams are left out unless showAdult is set.
     */
    public static LinkedHashMap<String, List<IptvChannel>> parsePlayerApiStreams(InputStream input, HashMap categories,
            String serverUrl, String username, String password, String format, boolean showAdult) throws IOException {
        LinkedHashMap<String, List<IptvChannel>> result = new LinkedHashMap<>();
        ArrayList<IptvChannel> all = new ArrayList<>();
        result.put("Todos", all);
        // The format match ignores case: M3U8 or HLS give m3u8, and any other value, including
        // null, gives ts.
        String extension = "m3u8".equalsIgnoreCase(format) || "hls".equalsIgnoreCase(format) ? "m3u8" : "ts";
        // A single trailing slash is cut so the path below joins with exactly one slash.
        String server = serverUrl != null && serverUrl.endsWith("/") ? serverUrl.substring(0, serverUrl.length() - 1) : serverUrl;
        JsonReader reader = new JsonReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        reader.beginArray();
        while (reader.hasNext()) {
            // Each object is flattened to strings. Numbers keep their JSON text and booleans
            // become 1 or 0. Nulls, arrays and nested objects are skipped, so an is_adult of true,
            // 1 or "1" all count as adult.
            HashMap<String, String> stream = new HashMap<>();
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                JsonToken token = reader.peek();
                if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
                    stream.put(key, reader.nextString());
                } else if (token == JsonToken.BOOLEAN) {
                    stream.put(key, reader.nextBoolean() ? "1" : "0");
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            String categoryId = stream.get("category_id");
            // A missing category_id, or one not found in categories, ends in Outros.
            String group = categoryId != null ? (String) categories.get(categoryId) : null;
            if (TextUtils.isEmpty(group)) group = "Outros";
            boolean adult = "1".equals(stream.get("is_adult")) || LiveTvActivity.isAdultContent(group);
            // Filtered streams never reach addChannel, so they take no channel number.
            if (adult && !showAdult) continue;
            String url = stream.get("direct_source");
            if (TextUtils.isEmpty(url)) {
                // With server S, user U, password P, stream_id 123 and format ts, the URL is
                // S/live/U/P/123.ts.
                url = server + "/live/" + username + "/" + password + "/" + stream.get("stream_id") + "." + extension;
            }
            String name = stream.get("name");
            // Unlike parseM3u, the category argument here is the raw category_id. A nameless
            // stream gets an empty display name, while the last argument stays null.
            IptvChannel channel = new IptvChannel(name != null ? name : "", url, stream.get("stream_icon"), categoryId, group, stream.get("epg_channel_id"), name);
            addChannel(result, all, group, channel);
        }
        reader.endArray();
        reader.close();
        return result;
    }

    private static void addChannel(LinkedHashMap<String, List<IptvChannel>> result, ArrayList<IptvChannel> all, String group, IptvChannel channel) {
        all.add(channel);
        // Numbers follow the running count of kept channels across all groups, so the first is 1
        // and there are no gaps.
        channel.channelNumber = all.size();
        List<IptvChannel> list = result.get(group);
        if (list == null) {
            list = new ArrayList<>();
            result.put(group, list);
        }
        list.add(channel);
    }
}
