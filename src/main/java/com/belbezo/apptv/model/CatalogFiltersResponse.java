/*
 * Gson model for catalog filters; genres starts as an empty list and stays so when the JSON key is
 * absent.
 */
package com.belbezo.apptv.model;

import java.util.ArrayList;
import java.util.List;

public class CatalogFiltersResponse {
    public List<CatalogGenre> genres = new ArrayList<>();
}
