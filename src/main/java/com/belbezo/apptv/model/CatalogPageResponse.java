/*
 * Gson model for one page of catalog items with the current and last page numbers; data defaults
 * to an empty list when absent.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CatalogPageResponse {
    @SerializedName("current_page")
    public int currentPage;
    @SerializedName("last_page")
    public int lastPage;
    public List<CatalogItem> data = new ArrayList<>();
}
