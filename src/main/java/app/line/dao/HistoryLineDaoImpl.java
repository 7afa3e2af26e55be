/*
 * Implements HistoryLineDao over Room, storing viewed lines in history_line_table. Both writes
 * call assertNotSuspendingTransaction() and run inside a transaction that commits only if
 * setTransactionSuccessful() is reached. The insert uses an adapter built once. The trim acquires
 * a shared statement per call and releases it in finally, so the compiled statement can be reused.
 */
package app.line.dao;

import com.fenvolin.soltaria.model.HistoryLine;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class HistoryLineDaoImpl implements HistoryLineDao {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<HistoryLine> historyInsertAdapter;

    public final SharedSQLiteStatement historyTrimStatement;

    public HistoryLineDaoImpl(RoomDatabase database) {
        this.database = database;
        // Binds nine columns in INSERT order; each null string becomes SQL NULL and viewTime is
        // bound as a long. INSERT OR REPLACE overwrites a row that conflicts on a unique
        // constraint instead of failing.
        this.historyInsertAdapter = new EntityInsertionAdapter<HistoryLine>(database) {

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `history_line_table` (`lineId`,`lineName`,`startTime`,`endTime`,`price`,`startStation`,`endStation`,`viewTime`,`appKey`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryLine value) {
                if (value.getLineId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getLineId());
                }
                if (value.getLineName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getLineName());
                }
                if (value.getStartTime() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getStartTime());
                }
                if (value.getEndTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getEndTime());
                }
                if (value.getPrice() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPrice());
                }
                if (value.getStartStation() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getStartStation());
                }
                if (value.getEndStation() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getEndStation());
                }
                stmt.bindLong(8, value.getViewTime());
                if (value.getAppKey() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAppKey());
                }
            }
        };
        new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "delete from history_line_table where appKey = ?";
            }
        };
        this.historyTrimStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                // The delete runs only when more than ten rows share the appKey. Rows are sorted
                // newest viewTime first, OFFSET 10 skips the ten newest, and the count-sized LIMIT
                // takes the rest; rows whose lineId is in that set are deleted. Example: 12 rows
                // with distinct lineIds lose the 2 viewed longest ago.
                return "delete from history_line_table where (select count(lineId) from history_line_table where appKey = ?)> 10 and lineId in (select lineId from history_line_table where appKey = ? order by viewTime desc limit (select count(lineId) from history_line_table where appKey = ?) offset 10 )";
            }
        };
    }

    @Override
    public void insertHistoryLine(final HistoryLine line) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // An exception here skips setTransactionSuccessful(), so endTransaction() rolls the
            // insert back.
            this.historyInsertAdapter.insert(line);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void trimHistoryLines(final String city) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.historyTrimStatement.acquire();
        if (city == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, city);
        }
        if (city == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, city);
        }
        if (city == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, city);
        }
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction() even if the delete throws, so the next call can
            // acquire the statement again.
            this.historyTrimStatement.release(stmt);
        }
    }

    /**
     * Empty, so no type converters are needed for these columns.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
