/*
 * Gson model for the home screen payload: fixed rows of content items, such as recently added,
 * continue watching and trending, plus server-defined custom sections. Any list missing from the
 * JSON stays null.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeResponse {
    @SerializedName("recently_added") public List<ContentItem> recentlyAdded;
    @SerializedName("continue_watching") public List<ContentItem> continueWatching;
    public List<ContentItem> trending;
    public List<ContentItem> movies;
    public List<ContentItem> series;
    public List<ContentItem> animes;
    @SerializedName("custom_sections") public List<CustomSection> customSections;
}
