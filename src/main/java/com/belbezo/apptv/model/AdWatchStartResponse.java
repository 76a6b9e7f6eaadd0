/*
 * Gson model for starting an ad watch: a skip flag, a session id, a watch token, and an optional
 * VAST ad.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

public class AdWatchStartResponse {
    @SerializedName("skip")
    public boolean skip;
    @SerializedName("session_id")
    public String sessionId;
    @SerializedName("watch_token")
    public String watchToken;
    public VastAdResponse ad;
}
