/*
 * Declares inserting, trimming, clearing and loading search history entries, each scoped by a key
 * argument.
 */
package app.line.dao;

import com.fenvolin.soltaria.model.SearchHistory;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

public interface SearchHistoryDao {

    void insertSearchHistory(SearchHistory searchHistory);

    void trimSearchHistories(String city);

    void clearSearchHistories(String city);

    Single<List<SearchHistory>> loadSearchHistories(String city);
}
