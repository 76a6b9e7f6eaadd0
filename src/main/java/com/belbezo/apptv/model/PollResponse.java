/*
 * Gson-mapped poll reply with status, tokens, expiry text and message; user is kept as a raw
 * JsonObject and read by key.
 */
package com.belbezo.apptv.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class PollResponse {
    public String status;
    public String token;
    @SerializedName("refresh_token")
    public String refreshToken;
    @SerializedName("expires_at")
    public String expiresAt;
    public JsonObject user;
    public String message;
}
