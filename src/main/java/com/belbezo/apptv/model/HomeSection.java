/*
 * A titled row of content items with a flag marking it as a continue-watching row.
 */
package com.belbezo.apptv.model;

import java.util.List;

public class HomeSection {
    public String title;
    public List<ContentItem> items;
    public boolean continueWatching;

    /**
     * The two-argument form sets the continue-watching flag to false.
     */
    public HomeSection(String title, List<ContentItem> items) {
        this(title, items, false);
    }

    public HomeSection(String title, List<ContentItem> items, boolean continueWatching) {
        this.title = title;
        this.items = items;
        this.continueWatching = continueWatching;
    }
}
