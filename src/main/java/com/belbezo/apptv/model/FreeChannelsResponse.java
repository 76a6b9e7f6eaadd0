/*
 * Gson model for the free channel list plus a separately reported total count.
 */
package com.belbezo.apptv.model;

import java.util.List;

public class FreeChannelsResponse {
    public List<FreeChannel> channels;
    public int total;
}
