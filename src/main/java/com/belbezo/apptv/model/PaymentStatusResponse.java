/*
 * Gson model for a payment status check: a paid flag plus a status string and message.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

public class PaymentStatusResponse {
    @SerializedName("paid")
    public boolean paid;
    @SerializedName("status")
    public String status;
    @SerializedName("message")
    public String message;
}
