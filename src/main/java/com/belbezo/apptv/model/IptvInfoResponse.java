/*
 * Gson model of an IPTV account's provisioning state, credentials and connection limit, along with
 * the server, player API, M3U and EPG URLs. The list type and preferred format are kept as plain
 * strings.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

public class IptvInfoResponse {
    @SerializedName("provisioned") public boolean provisioned;
    @SerializedName("status") public boolean status;
    @SerializedName("username") public String username;
    @SerializedName("password") public String password;
    @SerializedName("max_connections") public int maxConnections;
    @SerializedName("server_url") public String serverUrl;
    @SerializedName("player_api_url") public String playerApiUrl;
    @SerializedName("m3u_url") public String m3uUrl;
    @SerializedName("epg_url") public String epgUrl;
    @SerializedName("list_type") public String listType;
    @SerializedName("preferred_format") public String preferredFormat;
}
