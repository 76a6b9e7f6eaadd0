/*
 * Gson-mapped search result page; the Meta fields keep snake_case names, so they bind to their
 * JSON keys without annotations.
 */
package com.belbezo.apptv.model;

import java.util.List;

public class SearchResponse {
    public List<ContentItem> data;
    public Meta meta;

    public static class Meta {
        public int total;
        public int current_page;
        public int last_page;
        public int per_page;
        public String query;
        public String type;
    }
}
