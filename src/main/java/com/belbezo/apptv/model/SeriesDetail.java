/*
 * Gson-mapped series detail tree: a series holds genres, seasons with their episodes, related
 * items, and an age rating type that the series and its related entries share. Snake_case keys
 * bind through SerializedName; missing numbers default to zero and missing objects or lists to
 * null.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeriesDetail {
    public int id;
    public String title;
    @SerializedName("original_title")
    public String originalTitle;
    public String slug;
    public String description;
    public String poster;
    public String backdrop;
    public String logo;
    public int year;
    public String type;
    public boolean premium;
    public List<Genre> genres;
    public List<Season> seasons;
    @SerializedName("rating_avg")
    public double ratingAvg;
    @SerializedName("rating_count")
    public int ratingCount;
    
    @SerializedName("backdrop_titled")
    public String backdropTitled;
    public List<RelatedItem> related;
    @SerializedName("age_rating")
    public AgeRating ageRating;
    
    @SerializedName("trailer_url")
    public String trailerUrl;

    /**
     * A season carries its own episode list; air_date stays a raw string and is not parsed as a
     * date here.
     */
    public static class Season {
        public int id;
        public int number;
        public String title;
        public String poster;
        public List<Episode> episodes;
        @SerializedName("air_date")
        public String airDate;
    }

    public static class Episode {
        public int id;
        public int number;
        public String title;
        public String description;
        public String thumbnail;
        public int duration;
        @SerializedName("video_url")
        public String videoUrl;
        /**
         * Gson accepts any of these four keys for the watched flag; if several appear, the last
         * one read sets the field, and with none of them it stays false.
         */
        @SerializedName(value = "is_watched", alternate = {"watched", "is_completed", "completed"})
        public boolean isWatched; 
        @SerializedName("season_id")
        public int seasonId;
        @SerializedName("air_date")
        public String airDate;
        /**
         * is_upcoming is its own flag; nothing here derives it from airDate.
         */
        @SerializedName("is_upcoming")
        public boolean isUpcoming;
    }

    public static class Genre {
        public int id;
        public String name;
        public String slug;
    }
    
    public static class RelatedItem {
        public int id;
        public String title;
        public String poster;
        public String backdrop;
        public int year;
        public String type;
        public boolean premium;
        @SerializedName("backdrop_titled")
        public String backdropTitled;
        @SerializedName("rating_avg")
        public double ratingAvg;
        @SerializedName("age_rating")
        public AgeRating ageRating;
    }

    /**
     * Reused by the series and by each related item, so one definition covers both age badges.
     */
    public static class AgeRating {
        public int id;
        public String name;
        public String slug;
        @SerializedName("min_age")
        public int minAge;
        public String color;
        public String description;
    }
}
