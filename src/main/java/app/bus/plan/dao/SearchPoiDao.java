package app.bus.plan.dao;

import com.fenvolin.ralnoto.model.SearchPoiHistory;

import java.util.List;

public interface SearchPoiDao {

    /**
     * Newest first, at most ten places.
     */
    List<SearchPoiHistory> getAll();

    /**
     * Replaces the row with the same addressName.
     */
    void insert(SearchPoiHistory searchPoiHistory);

    void clearAll();
}
