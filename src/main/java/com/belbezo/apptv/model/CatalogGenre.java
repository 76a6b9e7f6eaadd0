/*
 * Gson model of a catalog genre: id, display name, slug and icon string.
 */
package com.belbezo.apptv.model;

public class CatalogGenre {
    public int id;
    public String name;
    public String slug;
    public String icon;
}
