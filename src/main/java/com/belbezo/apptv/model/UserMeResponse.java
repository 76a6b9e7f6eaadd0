/*
 * Gson-mapped account record for the signed-in user, nesting the active subscription with its plan
 * and the list of profiles. Money values such as paid_amount, price and extra_screen_price stay
 * strings, while timestamps are kept as unparsed text.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserMeResponse {
    public int id;
    public String name;
    public String email;
    public String phone;
    public String avatar;
    public String status;
    public int points;
    /**
     * Account-level screen count, separate from the plan's max_screens and the subscription's
     * extra_screens; nothing here combines them.
     */
    @SerializedName("max_screens")
    public int maxScreens;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("unlocked_content")
    public boolean unlockedContent;
    @SerializedName("unlock_code_used")
    public String unlockCodeUsed; // Pode ser null

    /**
     * Null when the JSON has no active_subscription object, so readers must check it before
     * reaching plan.
     */
    @SerializedName("active_subscription")
    public ActiveSubscription activeSubscription;

    @SerializedName("extra_content")
    public boolean extraContent;

    @SerializedName("adult_content")
    public boolean adultContent;

    public List<Profile> profiles;

    public static class ActiveSubscription {
        public int id;
        @SerializedName("plan_id")
        public int planId;
        public String status;
        @SerializedName("payment_method")
        public String paymentMethod;
        @SerializedName("payment_id")
        public String paymentId;
        @SerializedName("created_at")
        public String createdAt;
        @SerializedName("updated_at")
        public String updatedAt;
        @SerializedName("starts_at")
        public String startsAt;
        @SerializedName("ends_at")
        public String endsAt;
        @SerializedName("extra_screens")
        public int extraScreens;
        /**
         * Mapped from is_recurring to a field named recurring, unlike isRecurring in the subscribe
         * reply.
         */
        @SerializedName("is_recurring")
        public boolean recurring;
        /**
         * paid_amount is text here, while SubscribeResponse keeps its prices as doubles, so it
         * must be parsed before any arithmetic.
         */
        @SerializedName("paid_amount")
        public String paidAmount;
        public Plan plan;
    }

    /**
     * A richer plan shape than the one in SubscriptionResponse, with feature flags and limits;
     * absent booleans read as false and absent counts as zero.
     */
    public static class Plan {
        public int id;
        public String name;
        public String description;
        @SerializedName("max_screens")
        public int maxScreens;
        public String price;
        @SerializedName("logo_url")
        public String logoUrl;
        public String color;
        @SerializedName("has_4k")
        public boolean has4k;
        @SerializedName("has_shorts")
        public boolean hasShorts;
        @SerializedName("has_ads")
        public boolean hasAds;
        @SerializedName("has_support")
        public boolean hasSupport;
        @SerializedName("has_iptv_plus")
        public boolean hasIptvPlus;
        @SerializedName("has_iptv_premium")
        public boolean hasIptvPremium;
        @SerializedName("allow_downloads")
        public boolean allowDownloads;
        @SerializedName("max_profiles")
        public int maxProfiles;
        @SerializedName("points_cost")
        public int pointsCost;
        @SerializedName("extra_screen_price")
        public String extraScreenPrice;
        @SerializedName("duration_days")
        public int durationDays;
    }
}
