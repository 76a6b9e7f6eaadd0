package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model para resposta do endpoint de streaming
 */
public class StreamingVideosResponse {
    public ContentInfo content;
    public EpisodeInfo episode;
    public SeasonInfo season;
    
    /**
     * This is the subscription state as reported with this response, independent of each video's
     * own locked flag.
     */
    @SerializedName("has_subscription")
    public boolean hasSubscription;
    
    /**
     * The server supplies this count. It is not computed from the videos list.
     */
    @SerializedName("total_videos")
    public int totalVideos;
    
    /**
     * This is null, not empty, when the key is absent.
     */
    public List<VideoItem> videos;
    public List<Subtitle> subtitles;
    
    /**
     * Informações do conteúdo
     */
    public static class ContentInfo {
        public int id;
        public String title;
        public String type;
        public boolean premium;
    }

    /**
     * Informações do episódio
     */
    public static class EpisodeInfo {
        public int id;
        public int number;
        public String title;
    }

    /**
     * Informações da temporada
     */
    public static class SeasonInfo {
        public int id;
        public int number;
        public String title;
    }
    
    /**
     * Representa um vídeo disponível para streaming
     */
    public static class VideoItem {
        public int id;
        public String title;
        
        @SerializedName("is_premium")
        public boolean isPremium;
        
        /**
         * locked and isPremium are separate fields. Checking isPremium does not tell whether this
         * user may play the video.
         */
        public boolean locked;  // true se bloqueado para o usuário
        
        @SerializedName("audio_type")
        public String audioType;
        
        /**
         * The list is kept in the order received. Nothing here sorts by this value.
         */
        @SerializedName("sort_order")
        public int sortOrder;
    }
    
    /**
     * Representa uma legenda disponível
     */
    public static class Subtitle {
        public int id;
        public String language;
        public String label;
        public String url;
    }
}
