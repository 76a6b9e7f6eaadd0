/*
 * Gson model wrapping the list of featured banners; the list may be null.
 */
package com.belbezo.apptv.model;

import java.util.List;

public class FeaturedResponse {
    public List<FeaturedItem> featured;
}
