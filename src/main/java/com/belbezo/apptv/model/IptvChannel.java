/*
 * Serializable channel record with stream URL, logo, group and tvg identifiers, plus a favorite
 * flag and channel number that are set after construction.
 */
package com.belbezo.apptv.model;

import java.io.Serializable;

public class IptvChannel implements Serializable {
    public String name;
    public String url;
    public String logoUrl;
    public String groupTitle;
    public String tvgId;
    public String tvgName;
    public String groupId;
    public boolean isFavorite;
    public int channelNumber;

    /**
     * Argument order differs from field order: groupId comes before groupTitle. isFavorite and
     * channelNumber start as false and 0.
     */
    public IptvChannel(String name, String url, String logoUrl, String groupId, String groupTitle, String tvgId, String tvgName) {
        this.name = name;
        this.url = url;
        this.logoUrl = logoUrl;
        this.groupId = groupId;
        this.groupTitle = groupTitle;
        this.tvgId = tvgId;
        this.tvgName = tvgName;
    }
}
