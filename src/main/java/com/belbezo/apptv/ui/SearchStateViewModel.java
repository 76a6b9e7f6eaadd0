package com.belbezo.apptv.ui;

import androidx.lifecycle.ViewModel;

import com.belbezo.apptv.model.ContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewModel que guarda o estado da pesquisa (resultados, tab ativa, página, foco).
 */
public class SearchStateViewModel extends ViewModel {

    public final List<ContentItem> cachedItems = new ArrayList<>();

    public String selectedTab = "all";
    /**
     * Pages count from 1. Before any load, current and last page are both 1.
     */
    public int currentPage = 1;
    public int lastPage = 1;
    /**
     * -1 means no item has been focused yet.
     */
    public int focusedItemPosition = -1;

    public boolean hasLoadedContent;
    public boolean pendingFocusRestore;

}
