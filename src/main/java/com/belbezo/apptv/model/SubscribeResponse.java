/*
 * Gson-mapped reply to a subscribe request, with status, prices and payment method; pix is a
 * nested object and is null when the JSON has no pix key.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

public class SubscribeResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("subscription_id")
    public int subscriptionId;

    @SerializedName("gateway")
    public String gateway;

    @SerializedName("message")
    public String message;

    @SerializedName("is_recurring")
    public boolean isRecurring;

    @SerializedName("total_price")
    public double totalPrice;

    /**
     * original_price, credit_used and total_price are separate doubles; nothing here checks how
     * they relate.
     */
    @SerializedName("original_price")
    public double originalPrice;

    @SerializedName("credit_used")
    public double creditUsed;

    @SerializedName("payment_method")
    public String paymentMethod;

    @SerializedName("pix")
    public Pix pix;

    public static class Pix {
        public String code;
        public String image;
        public String reference;
        public double amount;
        public String base64;
    }
}
