/*
 * Reads go through acquire, which binds the appKey and the optional line and station keys into a
 * pooled RoomSQLiteQuery, and then through readRows, which maps each cursor row to a
 * CollectedLine. The list queries wrap this in a lazy Single, queryCollectedLinesSync runs it on
 * the caller's thread, and fetchCollectedLines blocks on the Single inside a coroutine. Writes use
 * the insert adapter or one of the two shared statements, each inside its own transaction. The
 * Single queries release their statement when the callable is finalized, not after each run, so
 * one Single can be subscribed again and rerun the same bound query.
 */
package app.line.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvolin.soltaria.model.CollectedLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Single;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Collected lines per appKey, keyed by line id and collection station. remind = 1 marks the rows
 * whose arrival reminder is on; the reminder queries and the count only see those rows.
 */
public final class CollectedLineDao_Impl implements CollectedLineDao {

    /**
     * Every query and write here runs against this database. The write methods open and close
     * their transactions on it directly.
     */
    public final RoomDatabase database;

    /**
     * INSERT OR REPLACE: a row that clashes with a stored row on a primary or unique key replaces
     * it instead of failing.
     */
    public final EntityInsertionAdapter<CollectedLine> collectedInsertAdapter;

    /**
     * These shared statements are compiled once and lent out through acquire and release. The
     * delete and update methods return them in finally, so a statement goes back even when its
     * write throws.
     */
    public final SharedSQLiteStatement collectedDeleteStatement;

    public final SharedSQLiteStatement collectedUpdateStatement;

    public CollectedLineDao_Impl(RoomDatabase database) {
        this.database = database;
        this.collectedInsertAdapter = new EntityInsertionAdapter<CollectedLine>(database) {

            @Override
            public String createQuery() {
                // The thirteen placeholders are filled by position in bind: lineId is 1 and remind
                // is 13. A new column needs both a name here and a bind index there, at the same
                // place.
                return "INSERT OR REPLACE INTO `collected_line_table` (`lineId`,`lineName`,`collectionStation`,`collectionStationId`,`latitudeInfo`,`longitudeInfo`,`endBusStation`,`price`,`appKey`,`loginAccountId`,`createTime`,`updateTime`,`remind`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CollectedLine value) {
                // Null strings are bound as SQL NULL, not as empty text, so readRows gives null
                // back for them.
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
                if (value.getCollectionStation() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCollectionStation());
                }
                if (value.getCollectionStationId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCollectionStationId());
                }
                if (value.getLatitudeInfo() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLatitudeInfo());
                }
                if (value.getLongitudeInfo() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getLongitudeInfo());
                }
                if (value.getEndBusStation() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getEndBusStation());
                }
                if (value.getPrice() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPrice());
                }
                if (value.getAppKey() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAppKey());
                }
                if (value.getLoginAccountId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getLoginAccountId());
                }
                if (value.getCreateTime() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCreateTime());
                }
                if (value.getUpdateTime() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getUpdateTime());
                }
                // remind is bound with no null branch, as a number. A value of 1 puts the row into
                // the reminder queries.
                stmt.bindLong(13, value.getRemind());
            }
        };
        this.collectedDeleteStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                // Matches on all three keys, so only that line at that station for that app key
                // goes. Every row with that triple is removed.
                return "delete from collected_line_table where lineId = ? and collectionStationId = ? and appKey = ?";
            }
        };
        this.collectedUpdateStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                // Placeholder 1 is the new remind value and 2 to 4 are the keys, which is why
                // updateCollectedLine binds the flag first.
                return "update collected_line_table set remind = ? where lineId = ? and collectionStationId = ? and appKey = ?";
            }
        };
    }

    /**
     * Used by both the read queries and the write statements. With a null value, the 'column = ?'
     * tests in this SQL match no row, since NULL never compares equal in SQLite. A null key
     * therefore reads nothing and writes nothing.
     */
    private static void bindNullable(SupportSQLiteProgram statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Column indices are looked up by name once, before the loop. The column order of select *
     * therefore does not matter, and a missing column throws before any row is read. The cursor is
     * closed in finally even when mapping fails.
     */
    private List<CollectedLine> readRows(RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "lineId");
            final int _cursorIndexOfLineName = CursorUtil.getColumnIndexOrThrow(_cursor, "lineName");
            final int _cursorIndexOfCollectionStation = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionStation");
            final int _cursorIndexOfCollectionStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionStationId");
            final int _cursorIndexOfLatitudeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudeInfo");
            final int _cursorIndexOfLongitudeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudeInfo");
            final int _cursorIndexOfEndBusStation = CursorUtil.getColumnIndexOrThrow(_cursor, "endBusStation");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "appKey");
            final int _cursorIndexOfLoginAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "loginAccountId");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "remind");
            // Sized from the row count. No rows gives an empty list, not null.
            final List<CollectedLine> _result = new ArrayList<CollectedLine>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CollectedLine _item = new CollectedLine();
                _item.setLineId(_cursor.isNull(_cursorIndexOfLineId) ? null : _cursor.getString(_cursorIndexOfLineId));
                _item.setLineName(_cursor.isNull(_cursorIndexOfLineName) ? null : _cursor.getString(_cursorIndexOfLineName));
                _item.setCollectionStation(_cursor.isNull(_cursorIndexOfCollectionStation) ? null : _cursor.getString(_cursorIndexOfCollectionStation));
                _item.setCollectionStationId(_cursor.isNull(_cursorIndexOfCollectionStationId) ? null : _cursor.getString(_cursorIndexOfCollectionStationId));
                _item.setLatitudeInfo(_cursor.isNull(_cursorIndexOfLatitudeInfo) ? null : _cursor.getString(_cursorIndexOfLatitudeInfo));
                _item.setLongitudeInfo(_cursor.isNull(_cursorIndexOfLongitudeInfo) ? null : _cursor.getString(_cursorIndexOfLongitudeInfo));
                _item.setEndBusStation(_cursor.isNull(_cursorIndexOfEndBusStation) ? null : _cursor.getString(_cursorIndexOfEndBusStation));
                _item.setPrice(_cursor.isNull(_cursorIndexOfPrice) ? null : _cursor.getString(_cursorIndexOfPrice));
                _item.setAppKey(_cursor.isNull(_cursorIndexOfAppKey) ? null : _cursor.getString(_cursorIndexOfAppKey));
                _item.setLoginAccountId(_cursor.isNull(_cursorIndexOfLoginAccountId) ? null : _cursor.getString(_cursorIndexOfLoginAccountId));
                _item.setCreateTime(_cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getString(_cursorIndexOfCreateTime));
                _item.setUpdateTime(_cursor.isNull(_cursorIndexOfUpdateTime) ? null : _cursor.getString(_cursorIndexOfUpdateTime));
                _item.setRemind(_cursor.getInt(_cursorIndexOfRemind));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Binds appKey, then the line id and station when given, the same way for every query.
     */
    private RoomSQLiteQuery acquire(String sql, String lineId, String station, String appKey) {
        // RoomSQLiteQuery.acquire needs the number of placeholders. When lineId and station are
        // both null, only appKey is bound, at 1, which fits the three appKey-only queries. If just
        // one of them is null, the three-argument path still runs and binds NULL for that one.
        if (lineId == null && station == null) {
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
            bindNullable(_statement, 1, appKey);
            return _statement;
        }
        // The order here is lineId, station, appKey at 1, 2 and 3, matching 'lineId = ? and
        // collectionStationId = ? and appKey = ?' in every keyed query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 3);
        bindNullable(_statement, 1, lineId);
        bindNullable(_statement, 2, station);
        bindNullable(_statement, 3, appKey);
        return _statement;
    }

    /**
     * The query runs only on subscription, once per subscriber, on whatever thread the subscriber
     * uses. Building the Single does not touch the database.
     */
    private Single<List<CollectedLine>> createListSingle(final RoomSQLiteQuery _statement) {
        return Single.fromCallable(new Callable<List<CollectedLine>>() {
            @Override
            public List<CollectedLine> call() throws Exception {
                return readRows(_statement);
            }

            // Release is tied to the callable being finalized, not to the end of call, so the
            // bound statement is still there for a second subscription.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<CollectedLine>> loadCollectedLines(final String appKey) {
        // Returns all collected rows for the app key, reminder on or off, newest createTime first.
        return createListSingle(acquire("select * from collected_line_table where appKey = ? order by createTime desc", null, null, appKey));
    }

    @Override
    public Single<List<CollectedLine>> loadFavoriteLines(final String appKey) {
        // Returns only remind = 1 rows. There is no order by, so the row order is whatever SQLite
        // returns.
        return createListSingle(acquire("select * from collected_line_table where appKey = ? and remind = 1", null, null, appKey));
    }

    @Override
    public Single<Integer> countCollectedLines(final String appKey) {
        // Counts only rows with remind = 1, not every collected row. It is built by hand because
        // the result is one number, not rows.
        final RoomSQLiteQuery _statement = acquire("select count(*) from collected_line_table where appKey = ? and remind = 1", null, null, appKey);
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(CollectedLineDao_Impl.this.database, _statement, false, null);
                try {
                    // count(*) gives one row, so moveToFirst succeeds and no matching rows reads
                    // as 0. The 0 here is only a fallback for an empty cursor.
                    return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<CollectedLine>> loadCollectedLinesByStation(final String lineId, final String station, final String appKey) {
        // Returns every row for one line at one station id and app key, whatever its remind value.
        // queryCollectedLinesSync runs the same SQL synchronously.
        return createListSingle(acquire("select * from collected_line_table where lineId = ? and collectionStationId = ? and appKey = ?", lineId, station, appKey));
    }

    @Override
    public Single<List<CollectedLine>> observeCollectedLines(final String lineId, final String station, final String appKey) {
        // Uses the same keys plus remind = 1. It is a one-shot Single from fromCallable, so it
        // emits once per subscription and does not re-emit on table changes.
        return createListSingle(acquire("select * from collected_line_table where lineId = ? and collectionStationId = ? and appKey = ? and remind = 1", lineId, station, appKey));
    }

    @Override
    public List<CollectedLine> queryCollectedLinesSync(final String lineId, final String station, final String appKey) {
        // This is a blocking read on the caller's thread, and Room's check rejects it from inside
        // a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        final RoomSQLiteQuery _statement = acquire("select * from collected_line_table where lineId = ? and collectionStationId = ? and appKey = ?", lineId, station, appKey);
        // Released right after the read, unlike in the Single queries, because this statement is
        // used exactly once.
        try {
            return readRows(_statement);
        } finally {
            _statement.release();
        }
    }

    /**
     * blockingGet holds an IO-dispatcher thread until the Single's query ends. An error from the
     * query is thrown out of blockingGet, and so out of withContext, to the suspended caller.
     */
    @Override
    public Object fetchCollectedLines(final String lineId, final String station, final String appKey, final kotlin.coroutines.Continuation<? super List<CollectedLine>> continuation) {
        // The rows whose reminder is on (as observeCollectedLines), read on the IO dispatcher; the
        // caller resumes with them.
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, cont) -> observeCollectedLines(lineId, station, appKey).blockingGet(), continuation);
    }

    @Override
    public void insertCollectedLines(final List<CollectedLine> lines) {
        // The check comes before beginTransaction, so misuse fails before anything is written.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All lines share one transaction. If any insert throws, setTransactionSuccessful is
            // skipped and endTransaction rolls every row back. An empty list writes nothing.
            this.collectedInsertAdapter.insert(lines);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteCollectedLine(final String lineId, final String station, final String appKey) {
        this.database.assertNotSuspendingTransaction();
        // Keys are bound before the transaction opens. Release sits after endTransaction in
        // finally, so the statement returns to the shared pool even when the delete throws.
        SupportSQLiteStatement stmt = this.collectedDeleteStatement.acquire();
        bindNullable(stmt, 1, lineId);
        bindNullable(stmt, 2, station);
        bindNullable(stmt, 3, appKey);
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.collectedDeleteStatement.release(stmt);
        }
    }

    @Override
    public void updateCollectedLine(final String lineId, final String station, final int flag, final String appKey) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.collectedUpdateStatement.acquire();
        // The flag goes to placeholder 1. A value of 1 puts the matching rows into the remind = 1
        // queries and the count; any other value, such as 0, takes them out.
        stmt.bindLong(1, flag);
        bindNullable(stmt, 2, lineId);
        bindNullable(stmt, 3, station);
        bindNullable(stmt, 4, appKey);
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.collectedUpdateStatement.release(stmt);
        }
    }

    /**
     * No type converters are needed: every column is bound as a string except remind, which is
     * bound as a number.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
