/*
 * Gson-mapped subscription state with a nested subscription and plan; the helper methods read
 * through both levels with null guards, so callers get defaults instead of exceptions when either
 * level is missing.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

public class SubscriptionResponse {
    @SerializedName("has_subscription")
    public boolean hasSubscription;

    @SerializedName("subscription")
    public Subscription subscription;

    public static class Subscription {
        @SerializedName("status")
        public String status;

        @SerializedName("expires_at")
        public String expiresAt;

        @SerializedName("plan")
        public Plan plan;
    }

    public static class Plan {
        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        @SerializedName("price")
        public double price;

        @SerializedName("color")
        public String color;

        @SerializedName("max_profiles")
        public int maxProfiles;
    }

    /**
     * Packs the subscription flag, plan id, status and expiry into one string, so two responses
     * can be compared for a change by string equality.
     */
    public String buildStateSignature() {
        int planId = (subscription != null && subscription.plan != null) ? subscription.plan.id : 0;
        String status = (subscription != null && subscription.status != null) ? subscription.status : "";
        String expires = (subscription != null && subscription.expiresAt != null) ? subscription.expiresAt : "";
        // Missing parts become 0 or empty text; e.g. plan 3 with status active and expiry X gives
        // 1|3|active|X, and a null subscription with hasSubscription false gives 0|0||.
        return (hasSubscription ? "1" : "0") + "|" + planId + "|" + status + "|" + expires;
    }
    
    // Helper para verificar limite de perfis
    public int getMaxProfiles() {
        if (subscription != null && subscription.plan != null) {
            return subscription.plan.maxProfiles;
        }
        // Any count is below Integer.MAX_VALUE, so a count-less-than-limit comparison passes
        // without a plan; a plan lacking max_profiles yields 0 instead.
        return Integer.MAX_VALUE; // Sem limite se não tiver plano
    }
    
    // Helper para cor do plano
    public String getPlanColor() {
        if (subscription != null && subscription.plan != null) {
            return subscription.plan.color;
        }
        return null;
    }
    
    public String getPlanName() {
        if (subscription != null && subscription.plan != null) {
            return subscription.plan.name;
        }
        return null;
    }
    
    /**
     * Unlike the plan helpers, this needs only the outer subscription; a missing status still
     * comes back as null.
     */
    public String getStatus() {
        if (subscription != null) {
            return subscription.status;
        }
        return null;
    }
}
