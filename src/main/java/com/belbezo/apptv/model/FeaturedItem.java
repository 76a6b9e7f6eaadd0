/*
 * Gson model for a featured banner, with its own images, mini logo and sort order, wrapping the
 * ContentItem it promotes.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

public class FeaturedItem {
    public int id;
    public String poster;
    public String backdrop;
    @SerializedName("mini_logo")
    public String miniLogo;
    @SerializedName("sort_order")
    public int sortOrder;
    public ContentItem content;
}
