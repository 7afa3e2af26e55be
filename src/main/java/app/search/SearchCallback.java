/*
 * Lets a listener receive SearchData results and each new search keyword.
 */
package app.search;

import com.fenvolin.soltaria.model.SearchData;

/**
 * 搜索回调
 */
public interface SearchCallback {
    void onSearchResult(SearchData data);
    void onKeywordChanged(String keyword);
}
