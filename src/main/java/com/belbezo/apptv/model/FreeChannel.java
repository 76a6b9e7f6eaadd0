/*
 * Gson model for a free channel: name, mini and banner logos, stream URL, an active flag, and a
 * sort order for display.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

public class FreeChannel {
    public int id;
    public String name;
    @SerializedName("mini_logo")
    public String miniLogo;
    @SerializedName("banner_logo")
    public String bannerLogo;
    @SerializedName("video_url")
    public String videoUrl;
    @SerializedName("is_active")
    public boolean isActive;
    @SerializedName("sort_order")
    public int sortOrder;
}
