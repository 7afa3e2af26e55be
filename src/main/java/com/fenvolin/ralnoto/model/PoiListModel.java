package com.fenvolin.ralnoto.model;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * POIs to list, and whether they come from the search history rather than a search.
 */
public class PoiListModel {
    private final boolean isHistory;
    private final List<PoiItem> data;

    public PoiListModel(boolean isHistory, List<PoiItem> data) {
        this.isHistory = isHistory;
        this.data = data;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public List<PoiItem> getData() {
        return data;
    }
}
