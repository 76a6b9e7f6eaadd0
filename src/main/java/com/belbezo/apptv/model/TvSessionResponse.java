/*
 * Snake_case keys bind through SerializedName; expiry arrives twice, as expires_at text and as an
 * expires_in integer, and neither is parsed here.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

/**
 * Modelo para resposta da criação de sessão TV Auth
 */
public class TvSessionResponse {
    @SerializedName("session_id")
    public String sessionId;
    
    public String code;
    
    @SerializedName("expires_at")
    public String expiresAt;
    
    @SerializedName("expires_in")
    public int expiresIn;
    
    @SerializedName("login_url")
    public String loginUrl;
    
    @SerializedName("display_url")
    public String displayUrl;
}
