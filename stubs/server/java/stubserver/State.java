/*
 * The stub server's in-memory state (part of the backend stand-in, see StubServer): the seed data of
 * stubserver/data.json plus what requests change (sessions, tokens, profiles, favourites, progress,
 * payments). Every method is synchronized: requests come in on several threads.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class State {

    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject data;
    private final Supplier<String> baseUrl;
    /** token -> account id */
    private final Map<String, Integer> tokens = new HashMap<>();
    /** TV session id -> session (code, status, account id once approved) */
    private final Map<String, JsonObject> tvSessions = new HashMap<>();
    /** access code -> account id, issued by the approval call */
    private final Map<String, Integer> accessCodes = new HashMap<>();
    /** app/settings, with what a test announced (an update) */
    final Map<String, String> settings = new HashMap<>();
    /** problem reports sent from the player */
    public final List<JsonObject> reports = new ArrayList<>();
    /** subscription id -> payment (account, plan, gateway, status) */
    final Map<Integer, JsonObject> payments = new HashMap<>();
    /** IPTV username -> password, as the IPTV access answers issued them */
    final Map<String, String> iptvLogins = new HashMap<>();
    /** playback sessions opened by video URL answers */
    int playbackSessions;

    State(Supplier<String> baseUrl) {
        this.baseUrl = baseUrl;
        try (InputStreamReader reader = new InputStreamReader(
                State.class.getResourceAsStream("/stubserver/data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stubserver/data.json", e);
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("settings").entrySet()) {
            settings.put(e.getKey(), e.getValue().getAsString());
        }
    }

    /** Absolute URL of a path served by this stub (its own media, images, playlists). */
    public String url(String path) {
        return baseUrl.get() + path;
    }

    public synchronized JsonObject accountForToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : account(id);
    }

    public synchronized JsonObject account(int id) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public synchronized String issueToken(int accountId) {
        String token = "tok-" + randomHex(16);
        tokens.put(token, accountId);
        return token;
    }

    public synchronized void revoke(String token) {
        tokens.remove(token);
    }

    // ---- TV pairing ----

    public synchronized JsonObject createTvSession(String deviceId) {
        JsonObject session = new JsonObject();
        session.addProperty("session_id", "s-" + randomHex(8));
        session.addProperty("code", randomCode(6));
        session.addProperty("device_id", deviceId);
        session.addProperty("status", "pending");
        session.addProperty("expires_at_ms", System.currentTimeMillis() + 10 * 60_000L);
        tvSessions.put(session.get("session_id").getAsString(), session);
        return session;
    }

    public synchronized JsonObject tvSession(String sessionId) {
        return sessionId == null ? null : tvSessions.get(sessionId);
    }

    /**
     * The stub's own approval call, as a person signed in on a phone would make it: approves the TV
     * session with this code for the account and issues an access code for the same account.
     * Returns the access code, or null when no pending session has this code.
     */
    public synchronized String approve(String code, int accountId) {
        for (JsonObject session : tvSessions.values()) {
            if (code.equalsIgnoreCase(session.get("code").getAsString()) && "pending".equals(session.get("status").getAsString())) {
                session.addProperty("status", "authorized");
                session.addProperty("account_id", accountId);
                return issueAccessCode(accountId);
            }
        }
        return null;
    }

    public synchronized String issueAccessCode(int accountId) {
        String code = randomCode(8);
        accessCodes.put(code, accountId);
        return code;
    }

    /** The account id of an access code the approval call issued; each code works once. */
    public synchronized Integer redeemAccessCode(String code) {
        return code == null ? null : accessCodes.remove(code.trim().toUpperCase());
    }

    // ---- helpers ----

    public synchronized JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    public synchronized JsonObject find(String collection, int id) {
        for (JsonElement e : data.getAsJsonArray(collection)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public synchronized int nextId(String collection) {
        return nextIdIn(data.getAsJsonArray(collection));
    }

    public synchronized int nextIdIn(JsonArray array) {
        int max = 0;
        for (JsonElement e : array) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String randomCode(int length) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return sb.toString();
    }
}
