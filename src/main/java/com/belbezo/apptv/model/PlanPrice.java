/*
 * Gson model for one price option of a plan: label, duration, optional points cost, and current
 * and original prices.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

public class PlanPrice {
    public int id;
    public String label;
    @SerializedName("duration_days") public int durationDays;
    @SerializedName("points_cost") public Integer pointsCost;
    public double price;
    @SerializedName("original_price") public double originalPrice;
}
