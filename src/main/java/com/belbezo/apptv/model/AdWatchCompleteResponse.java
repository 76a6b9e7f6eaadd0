/*
 * Gson model holding the watch token returned when an ad watch completes.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

public class AdWatchCompleteResponse {
    @SerializedName("watch_token")
    public String watchToken;
}
