/*
 * Gson model for a subscription plan: base price and duration, profile and screen limits, feature
 * flags, an optional points cost, and a list of alternative price options.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanItem {
    public int id;
    public String name;
    public String description;
    public double price;
    @SerializedName("duration_days") public int durationDays;
    /**
     * A single string, not a list of features.
     */
    public String features;
    @SerializedName("max_profiles") public int maxProfiles;
    @SerializedName("max_screens") public int maxScreens;
    @SerializedName("channels_count") public int channelsCount;
    /**
     * Boxed Integer so a missing or null points cost stays null, unlike the primitive fields,
     * which default to 0 or false.
     */
    @SerializedName("points_cost") public Integer pointsCost;
    public String color;
    @SerializedName("has_ads") public boolean hasAds;
    @SerializedName("allow_downloads") public boolean allowDownloads;
    @SerializedName("has_4k") public boolean has4k;
    @SerializedName("has_support") public boolean hasSupport;
    @SerializedName("has_shorts") public boolean hasShorts;
    @SerializedName("has_iptv_premium") public boolean hasIptvPremium;
    @SerializedName("has_iptv_plus") public boolean hasIptvPlus;
    @SerializedName("extra_screen_price") public double extraScreenPrice;
    public List<PlanPrice> prices;
}
