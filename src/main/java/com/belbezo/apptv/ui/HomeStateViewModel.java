/*
 * Keeps home screen state in a ViewModel across configuration changes. It holds the cached home,
 * platform, featured, free-channel and top-10 data, the featured item index, and the scroll and
 * focus position.
 */
package com.belbezo.apptv.ui;

import androidx.lifecycle.ViewModel;

import com.belbezo.apptv.model.FeaturedItem;
import com.belbezo.apptv.model.FreeChannel;
import com.belbezo.apptv.model.HomeResponse;
import com.belbezo.apptv.model.PlatformItem;
import com.belbezo.apptv.model.Top10Response;

import java.util.List;

public class HomeStateViewModel extends ViewModel {

    public HomeResponse      cachedHomeResponse;
    public List<PlatformItem> cachedPlatforms;
    public List<FeaturedItem> cachedFeaturedItems;
    public List<FreeChannel>  cachedFreeChannels;
    public Top10Response     cachedTop10Response;

    public int featuredIndex = 0;

    // Scroll and focus state
    public int    scrollY              = 0;
    public int    focusedMenuId        = -1;
    public int    focusedSectionPosition = -1;
    public String focusedSectionTitle;
    /**
     * Defaults to "menu"; the focus id and position fields above start at -1 until assigned.
     */
    public String focusedArea = "menu";
}
