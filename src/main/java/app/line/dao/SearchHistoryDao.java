package app.line.dao;

import com.fenvolin.soltaria.model.SearchHistory;

import java.util.List;

import l.b.a.b.x;

public interface SearchHistoryDao {

    void insertSearchHistory(SearchHistory searchHistory);

    /**
     * Keeps at most ten rows per key.
     */
    void trimSearchHistories(String city);

    void clearSearchHistories(String city);

    x<List<SearchHistory>> loadSearchHistories(String city);
}
