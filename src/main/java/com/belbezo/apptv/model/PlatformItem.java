/*
 * Gson-mapped platform entry, with the JSON key sort_order read into sortOrder.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

public class PlatformItem {
    public int id;
    public String name;
    public String slug;
    public String logo;

    @SerializedName("sort_order")
    public int sortOrder;
}
