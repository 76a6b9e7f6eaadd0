package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model de resposta com a URL de streaming de um vídeo
 */
public class StreamingVideoUrlResponse {
    @SerializedName("video_url")
    public String videoUrl;  // URL para streaming

    public ContentInfo content;
    public VideoInfo video;

    /**
     * This is 0 both when the key is missing and when playback starts at the beginning.
     */
    @SerializedName("resume_position")
    public int resumePosition;  // Posição para resumir

    /**
     * Here session_id is an int, while TvSessionResponse reads its session_id as a String.
     */
    @SerializedName("session_id")
    public int sessionId;

    /**
     * Informações do conteúdo
     */
    public static class ContentInfo {
        public int id;
        public String title;
        public String type;
    }

    /**
     * Informações do vídeo específico
     */
    public static class VideoInfo {
        public int id;
        @SerializedName("is_premium")
        public boolean isPremium;
        @SerializedName("audio_type")
        public String audioType;
    }
}
