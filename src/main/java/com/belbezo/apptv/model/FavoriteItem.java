/*
 * Gson model for a profile's favorite, holding the favoritable type and id plus an embedded
 * summary of the target title. getResolvedType maps the type string to a short content type.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

public class FavoriteItem {
    public int id;
    @SerializedName("profile_id")
    public int profileId;
    @SerializedName("favoritable_id")
    public int favoritableId;
    @SerializedName("favoritable_type")
    public String favoritableType;
    @SerializedName("created_at")
    public String createdAt;
    public Favoritable favoritable;

    public static class Favoritable {
        public int id;
        public String slug;
        public String title;
        public String poster;
        public String backdrop;
        public String logo;
        @SerializedName("trailer_url")
        public String trailerUrl;
        public String description;
        public String year;
        @SerializedName("age_rating")
        public String ageRating;
        @SerializedName("rating_avg")
        public double ratingAvg;
    }

    public String getResolvedType() {
        // Substring checks run in this order, so a type containing both "Movie" and "Serie"
        // resolves to movie, and "Series" matches "Serie".
        if (favoritableType == null) return "movie";
        if (favoritableType.contains("Movie")) return "movie";
        if (favoritableType.contains("Serie")) return "series";
        if (favoritableType.contains("Anime")) return "anime";
        if (favoritableType.contains("Short")) return "short";
        // Null and unmatched types both fall back to "movie".
        return "movie";
    }
}
