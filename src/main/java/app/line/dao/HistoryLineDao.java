/*
 * Declares inserting one HistoryLine and trimming stored lines for a key.
 */
package app.line.dao;

import com.fenvolin.soltaria.model.HistoryLine;

public interface HistoryLineDao {

    void insertHistoryLine(HistoryLine line);

    void trimHistoryLines(String city);
}
