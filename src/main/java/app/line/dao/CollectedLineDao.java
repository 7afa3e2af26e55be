package app.line.dao;

import com.fenvolin.soltaria.model.CollectedLine;

import java.util.List;

import l.b.a.b.x;

/**
 * Every query is keyed by the city argument together with, where present, the line id and station.
 */
public interface CollectedLineDao {

    x<List<CollectedLine>> loadCollectedLines(String city);

    x<List<CollectedLine>> loadFavoriteLines(String city);

    x<Integer> countCollectedLines(String city);

    x<List<CollectedLine>> loadCollectedLinesByStation(String city, String lineId, String station);

    x<List<CollectedLine>> observeCollectedLines(String city, String lineId, String station);

    /**
     * Unlike the other queries, returns the list directly instead of wrapped.
     */
    List<CollectedLine> queryCollectedLinesSync(String city, String lineId, String station);

    Object fetchCollectedLines(String city, String lineId, String station, m.b0.d<? super List<CollectedLine>> continuation);

    void insertCollectedLines(List<CollectedLine> lines);

    void deleteCollectedLine(String city, String lineId, String station);

    /**
     * The flag argument sits before station, unlike the other methods' argument order.
     */
    void updateCollectedLine(String city, String lineId, int flag, String station);

}
