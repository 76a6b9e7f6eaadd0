/*
 * Gson model listing payment gateways and the id of the default one. Each gateway names its
 * payment method, whether it recurs, and the form fields it requires.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GatewaysResponse {
    @SerializedName("gateways")
    public List<Gateway> gateways;

    /**
     * Mapped from the JSON key "default", which is a Java keyword and cannot be a field name.
     */
    @SerializedName("default")
    public String defaultGateway;

    public static class Gateway {
        public String id;
        public String name;
        public String description;
        public String icon;
        @SerializedName("payment_method")
        public String paymentMethod;
        @SerializedName("is_recurring")
        public boolean isRecurring;
        @SerializedName("required_fields")
        public List<String> requiredFields;

        public boolean isCpfRequired() {
            // Exact, case-sensitive match on "cpf"; a null list means the field is not required.
            return requiredFields != null && requiredFields.contains("cpf");
        }
    }
}
