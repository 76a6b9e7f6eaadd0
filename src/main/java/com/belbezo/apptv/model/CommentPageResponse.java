/*
 * Gson model for a paginated comment list with page numbers, a total count and the page size; data
 * has no default and may be null.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentPageResponse {
    public List<Comment> data;
    @SerializedName("current_page")
    public int currentPage;
    @SerializedName("last_page")
    public int lastPage;
    public int total;
    @SerializedName("per_page")
    public int perPage;
}
