package app.line.dao;

import com.fenvolin.soltaria.model.CollectedLine;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

/**
 * Every query is keyed by the appKey argument together with, where present, the line id and station.
 */
public interface CollectedLineDao {

    Single<List<CollectedLine>> loadCollectedLines(String appKey);

    Single<List<CollectedLine>> loadFavoriteLines(String appKey);

    Single<Integer> countCollectedLines(String appKey);

    Single<List<CollectedLine>> loadCollectedLinesByStation(String lineId, String station, String appKey);

    Single<List<CollectedLine>> observeCollectedLines(String lineId, String station, String appKey);

    /**
     * Unlike the other queries, returns the list directly instead of wrapped.
     */
    List<CollectedLine> queryCollectedLinesSync(String lineId, String station, String appKey);

    Object fetchCollectedLines(String lineId, String station, String appKey, kotlin.coroutines.Continuation<? super List<CollectedLine>> continuation);

    void insertCollectedLines(List<CollectedLine> lines);

    void deleteCollectedLine(String lineId, String station, String appKey);

    /**
     * The flag argument sits before appKey, unlike the other methods' argument order.
     */
    void updateCollectedLine(String lineId, String station, int flag, String appKey);

}
