/*
 * Holds a Gson-parsed platform page: the platform, its content lists and pagination counters, with
 * getAllItems flattening whichever list shape arrived.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlatformDetailResponse {
    public PlatformItem platform;
    public List<PlatformContentItem> data;
    public List<PlatformContentItem> movies;
    public List<PlatformContentItem> series;
    public List<PlatformContentItem> animes;

    @SerializedName("current_page")
    public int currentPage;
    @SerializedName("last_page")
    public int lastPage;
    @SerializedName("per_page")
    public int perPage;
    public int total;

    // Usa "data" se vier preenchido; senão junta filmes, séries e animes
    public List<PlatformContentItem> getAllItems() {
        // An empty data list counts as absent, so the merge below runs instead.
        if (data != null && !data.isEmpty()) return data;

        // Merge order is movies, series, animes; e.g. 2 movies, null series and 1 anime give a new
        // list of 3 items.
        List<PlatformContentItem> allItems = new ArrayList<>();
        if (movies != null) allItems.addAll(movies);
        if (series != null) allItems.addAll(series);
        if (animes != null) allItems.addAll(animes);
        return allItems;
    }
}
