/*
 * Gson model of a user's IPTV entitlements: premium and plus flags, whether plus is provisioned,
 * the plan name, and the plus channel and category counts.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

public class IptvAccessResponse {
    @SerializedName("has_iptv_premium")
    public boolean hasIptvPremium;

    @SerializedName("has_iptv_plus")
    public boolean hasIptvPlus;

    @SerializedName("plus_provisioned")
    public boolean plusProvisioned;

    @SerializedName("plan_name")
    public String planName;

    @SerializedName("plus_total_channels")
    public int plusTotalChannels;

    @SerializedName("plus_total_categories")
    public int plusTotalCategories;
}
