/*
 * Stand-in for the AMap search SDK (com.amap.api.services), a client of AMap's web service, which
 * can't be reached here: only the members this app calls, answering from the stand-in data file
 * (see core/CityData).
 */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.CityData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds places by keyword in the data file: the places whose name or address contains it and the
 * stops whose name does, names starting with the keyword first, one page at a time.
 */
public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    /** A keyword, a place type and a city, with the page wanted (the first is 1). */
    public static class Query {
        final String keyword;
        final String type;
        final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Searches on the calling thread; throws if the data file can't be read. */
    public PoiResult searchPOI() {
        return new PoiResult(search(CityData.get()));
    }

    /** Answers on the main thread; an unreadable data file gives no places and an error code. */
    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        int code = CityData.CODE_SUCCESS;
        try {
            found = search(CityData.get());
        } catch (RuntimeException e) {
            code = CityData.CODE_ERROR;
        }
        PoiResult result = new PoiResult(found);
        int resultCode = code;
        CityData.onMainThread(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, resultCode);
            }
        });
    }

    private ArrayList<PoiItem> search(CityData data) {
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        List<PoiItem> starting = new ArrayList<>();
        List<PoiItem> containing = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (CityData.Poi poi : data.pois) {
                if (poi.name.contains(keyword) || (poi.address != null && poi.address.contains(keyword))) {
                    (poi.name.startsWith(keyword) ? starting : containing).add(data.poiItem(poi));
                }
            }
            for (CityData.Stop stop : data.allStops()) {
                if (stop.name.contains(keyword)) {
                    (stop.name.startsWith(keyword) ? starting : containing).add(data.stopItem(stop));
                }
            }
        }
        starting.addAll(containing);
        int size = Math.max(1, query.pageSize);
        int from = (Math.max(1, query.pageNum) - 1) * size;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < starting.size() && i < from + size; i++) {
            page.add(starting.get(i));
        }
        return page;
    }
}
