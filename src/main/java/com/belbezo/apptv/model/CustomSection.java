/*
 * Gson model for a server-defined home section with title, type, slug, icon, content type and its
 * content items.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomSection {
    public int id;
    public String title;
    public String type;
    public String slug;
    public String icon;
    @SerializedName("content_type")
    public String contentType;
    public List<ContentItem> items;
}
