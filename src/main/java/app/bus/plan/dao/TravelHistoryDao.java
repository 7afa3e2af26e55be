package app.bus.plan.dao;

import com.fenvolin.ralnoto.model.TravelHistory;

import java.util.List;

public interface TravelHistoryDao {

    /**
     * Replaces the row with the same start and end names.
     */
    void insert(TravelHistory travelHistory);

    /**
     * Keeps only the newest nine trips, so that with the next insert at most ten are stored.
     */
    void deletePrevious();

    List<TravelHistory> getAll();
}
