/*
 * Gson model for a content entry that appears in several response shapes, including plain listings
 * and continue-watching rows. The resolver methods choose between the content_* fields and the
 * plain id and type, and derive a watch percentage.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentItem {
    public int id;
    public String title;
    public String poster;
    public String backdrop;
    public String logo;
    public String type;
    public String description;
    public String year;
    public int duration;
    public int rank;
    @SerializedName("age_rating")
    public String ageRating;
    @SerializedName("rating_avg")
    public double ratingAvg;
    @SerializedName("seasons_count")
    public int seasonsCount;
    @SerializedName("episodes_count")
    public int episodesCount;
    public List<String> genres;
    @SerializedName("content_id")
    public int contentId;
    @SerializedName("content_type")
    public String contentType;
    public Episode episode;
    @SerializedName("created_at")
    public String createdAt;
    public int progress;
    public int percentage;
    @SerializedName("views_count")
    public int viewsCount;
    @SerializedName("trailer_url")
    public String trailerUrl;
    public boolean premium;

    public static class Episode {
        public int id;
        @SerializedName("season_id")
        public int seasonId;
        @SerializedName("season_number")
        public int seasonNumber;
        public int number;
        public String title;
    }

    public int getResolvedContentId() {
        // A positive contentId wins, otherwise id is used; for example, contentId 0 with id 42
        // gives 42.
        if (contentId > 0) return contentId;
        return id;
    }

    public String getResolvedType() {
        // A null or empty contentType falls back to type, which itself may be null.
        if (contentType != null && !contentType.isEmpty()) return contentType;
        return type;
    }

    public int getWatchPercentage() {
        if (percentage > 0) {
            // A positive server percentage is used first, capped at 100, so 130 gives 100.
            return Math.min(100, percentage);
        }
        if (duration > 0 && progress > 0) {
            // Otherwise the percentage is computed from progress and duration in integer math; for
            // example, progress 600 of duration 2400 gives 25.
            return Math.min(100, Math.max(0, (progress * 100) / duration));
        }
        return 0;
    }

    public boolean isContinueWatchingEntry() {
        // True if any one of these fields is set; an item with all of them at their defaults
        // returns false.
        return contentId > 0
                || contentType != null
                || progress > 0
                || percentage > 0
                || episode != null;
    }
}
