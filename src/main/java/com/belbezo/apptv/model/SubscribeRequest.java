/*
 * Gson-serialized body for starting a subscription: plan id, payment gateway name and count of
 * extra screens, all set once through the constructor.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

public class SubscribeRequest {
    @SerializedName("plan_id")
    public int planId;
    
    @SerializedName("gateway")
    public String gateway;
    
    @SerializedName("extra_screens")
    public int extraScreens;

    public SubscribeRequest(int planId, String gateway, int extraScreens) {
        this.planId = planId;
        this.gateway = gateway;
        this.extraScreens = extraScreens;
    }
}
