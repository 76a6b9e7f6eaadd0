/*
 * Keeps catalog screen state in a ViewModel so it outlives configuration changes: cached items,
 * selected tab and genre, paging counters, and the item focus to restore.
 */
package com.belbezo.apptv.ui;

import androidx.lifecycle.ViewModel;

import com.belbezo.apptv.model.CatalogItem;

import java.util.ArrayList;
import java.util.List;

public class CatalogStateViewModel extends ViewModel {

    public final List<CatalogItem> cachedItems = new ArrayList<>();
    public String selectedTab    = "all";
    public int    selectedGenreId = 0;
    public int    currentPage    = 1;
    public int    lastPage       = 1;
    public boolean hasLoadedContent;
    public int    focusedItemPosition = -1;
    public boolean pendingFocusRestore;
}
