/*
 * Gson-mapped top-ten lists, with movies and series kept apart as ContentItem lists.
 */
package com.belbezo.apptv.model;

import java.util.List;

public class Top10Response {
    public List<ContentItem> movies;
    public List<ContentItem> series;
}
