package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

/**
 * Modelo para resposta de anúncio VAST
 */
public class VastAdResponse {
    public int id;
    public String title;
    
    @SerializedName("video_url")
    public String videoUrl;        // URL do vídeo do anúncio
    
    /**
     * This stays 0 when duration_seconds is absent.
     */
    @SerializedName("duration_seconds")
    public int durationSeconds;    // Duração do anúncio
}
