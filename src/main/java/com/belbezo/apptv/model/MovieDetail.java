/*
 * Gson model for a title's detail page: metadata, artwork, playback and trailer URLs, a structured
 * age rating, genres, and related titles that each carry their own rating.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MovieDetail {
    public int id;
    public String title;
    public String description;
    /**
     * An int here, unlike the string year in listing models; a numeric JSON string still parses,
     * but a non-numeric one fails deserialization.
     */
    public int year;
    public int duration;
    public String type;
    public String poster;
    public String backdrop;
    @SerializedName("backdrop_titled")
    public String backdropTitled;
    public String logo;
    @SerializedName("rating_avg")
    public double ratingAvg;
    @SerializedName("rating_count")
    public int ratingCount;
    @SerializedName("video_url")
    public String videoUrl;
    @SerializedName("trailer_url")
    public String trailerUrl;
    /**
     * An object here, unlike the JsonElement in CatalogItem, so a bare string rating in the JSON
     * fails to parse into it.
     */
    @SerializedName("age_rating")
    public AgeRating ageRating;
    public List<Genre> genres;
    public List<RelatedItem> related;
    public boolean premium;
    public String slug;
    @SerializedName("original_title")
    public String originalTitle;

    public static class RelatedItem {
        public int id;
        public String title;
        public String poster;
        public String backdrop;
        @SerializedName("backdrop_titled")
        public String backdropTitled;
        public String type;
        public int year;
        public boolean premium;
        @SerializedName("rating_avg")
        public double ratingAvg;
        @SerializedName("age_rating")
        public AgeRating ageRating;
    }

    public static class Genre {
        public int id;
        public String name;
        public String slug;
    }

    public static class AgeRating {
        public int id;
        public String name;
        public String slug;
        public String color;
        public String description;
        @SerializedName("min_age")
        public int minAge;
    }
}
