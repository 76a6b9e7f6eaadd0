/*
 * Gson-mapped lightweight search suggestion; year is kept as text, and original_title maps to
 * originalTitle.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

public class SearchSuggestion {
    public int id;
    public String title;
    public String type;
    public String poster;
    public String year;
    @SerializedName("original_title")
    public String originalTitle;
}
