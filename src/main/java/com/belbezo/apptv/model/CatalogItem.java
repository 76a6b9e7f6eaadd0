/*
 * Gson model for a catalog entry whose age rating may arrive as a plain value or as an object.
 * getAgeRatingLabel reduces either form to a short label.
 */
package com.belbezo.apptv.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CatalogItem {
    public int id;
    public String title;
    public String poster;
    public String backdrop;
    public String type;
    public String year;
    /**
     * Kept as a raw JsonElement because the rating may be a string, a number, or an object
     * carrying name or slug.
     */
    @SerializedName("age_rating")
    public JsonElement ageRating;
    public List<CatalogGenre> genres = new ArrayList<>();

    public String getResolvedType() {
        // A missing type defaults to "movie".
        return type != null ? type : "movie";
    }

    public String getAgeRatingLabel() {
        if (ageRating == null || ageRating.isJsonNull()) return "";
        String raw = "";
        if (ageRating.isJsonPrimitive()) {
            raw = ageRating.getAsString();
        } else if (ageRating.isJsonObject()) {
            JsonObject obj = ageRating.getAsJsonObject();
            // name wins over slug when both are present and non-null.
            if (obj.has("name") && !obj.get("name").isJsonNull()) {
                raw = obj.get("name").getAsString();
            } else if (obj.has("slug") && !obj.get("slug").isJsonNull()) {
                raw = obj.get("slug").getAsString();
            }
        }
        String normalized = raw == null ? "" : raw.trim();
        // An array rating, or an object with neither usable key, leaves raw empty and yields "".
        if (normalized.isEmpty()) return "";
        // Any label starting with L in either case becomes just "L"; for example, " livre " gives
        // "L".
        if (normalized.toUpperCase(java.util.Locale.ROOT).startsWith("L")) {
            return "L";
        }
        // Otherwise only digits are kept, so "16 anos" gives "16"; with no digits, the trimmed
        // text is returned unchanged, so "ER" stays "ER".
        String digits = normalized.replaceAll("\\D+", "");
        return digits.isEmpty() ? normalized : digits;
    }
}
