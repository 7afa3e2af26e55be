/*
 * Implements SearchHistoryDao over Room for search_history_table, with rows keyed by the appKey
 * column. Insert, trim and clear each assert they are not inside a suspending transaction, then
 * run in a transaction that commits only when setTransactionSuccessful() is reached. The clear and
 * trim statements are shared statements that are acquired per call and released in finally.
 * loadSearchHistories() binds its query at call time and returns a Single that runs the query on
 * subscription and maps each row to a SearchHistory.
 */
package app.line.dao;

import android.database.Cursor;

import com.fenvolin.soltaria.model.SearchHistory;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Single;

public final class SearchHistoryDaoImpl implements SearchHistoryDao {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<SearchHistory> searchInsertAdapter;

    public final SharedSQLiteStatement searchClearStatement;

    public final SharedSQLiteStatement searchTrimStatement;

    public SearchHistoryDaoImpl(RoomDatabase database) {
        this.database = database;
        // Binds nine columns in INSERT order. Absent strings become NULL, type and searchTime are
        // bound as longs, and both coordinates are bound as doubles. INSERT OR REPLACE replaces a
        // row that conflicts on a unique constraint.
        this.searchInsertAdapter = new EntityInsertionAdapter<SearchHistory>(database) {

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `search_history_table` (`id`,`appKey`,`type`,`keyWord`,`title`,`desc`,`searchTime`,`longitude`,`latitude`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getAppKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAppKey());
                }
                stmt.bindLong(3, value.getType());
                if (value.getKeyWord() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getKeyWord());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTitle());
                }
                if (value.getDesc() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDesc());
                }
                stmt.bindLong(7, value.getSearchTime());
                stmt.bindDouble(8, value.getLongitude());
                stmt.bindDouble(9, value.getLatitude());
            }
        };
        // Deletes every row for one appKey, with no count threshold and no limit.
        this.searchClearStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "delete from search_history_table where appKey = ?";
            }
        };
        this.searchTrimStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                // Deletes only when more than ten rows share the appKey. Rows are sorted newest
                // searchTime first, OFFSET 10 skips the ten newest, and LIMIT equal to the total
                // count takes the rest, matched by rowid. Example: 12 rows remove the 2 oldest
                // rows.
                return "delete from search_history_table where (select count(keyWord) from search_history_table where appKey = ?)> 10 and rowid in (select rowid from search_history_table where appKey = ? order by searchTime desc limit (select count(keyWord) from search_history_table where appKey = ?) offset 10 )";
            }
        };
    }

    @Override
    public void insertSearchHistory(final SearchHistory searchHistory) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // An exception here skips setTransactionSuccessful(), so endTransaction() rolls the
            // insert back.
            this.searchInsertAdapter.insert(searchHistory);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void trimSearchHistories(final String city) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.searchTrimStatement.acquire();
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
            // Released in finally, so the shared statement is returned even if the delete throws.
            this.searchTrimStatement.release(stmt);
        }
    }

    @Override
    public void clearSearchHistories(final String city) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.searchClearStatement.acquire();
        if (city == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, city);
        }
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.searchClearStatement.release(stmt);
        }
    }

    @Override
    public Single<List<SearchHistory>> loadSearchHistories(final String city) {
        // LIMIT 0,10 skips no rows and returns at most the ten newest entries by searchTime.
        // RoomSQLiteQuery.acquire takes a pooled query sized for one argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from search_history_table where appKey = ? order by searchTime desc limit 0,10", 1);
        if (city == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, city);
        }
        // fromCallable defers the query until subscription and runs it again for each subscriber,
        // on the subscribing thread, with the statement bound above.
        return Single.fromCallable(new Callable<List<SearchHistory>>() {
            @Override
            public List<SearchHistory> call() throws Exception {
                // Opens the cursor without copying it and without a cancellation signal.
                final Cursor _cursor = androidx.room.util.DBUtil.query(SearchHistoryDaoImpl.this.database, _statement, false, null);
                try {
                    // Column indexes are looked up once by name before the loop;
                    // getColumnIndexOrThrow throws if a column is missing.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAppKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "appKey");
                    final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfKeyWord = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "keyWord");
                    final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    final int _cursorIndexOfSearchTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "searchTime");
                    final int _cursorIndexOfLongitude = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfLatitude = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    // Pre-sized to the cursor's row count, which the query limits to ten.
                    final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SearchHistory _item;
                        _item = new SearchHistory();
                        final String _tmpId;
                        // Text columns are checked with isNull so that NULL stays null; numeric
                        // columns are read directly with getInt, getLong and getDouble.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpAppKey;
                        if (_cursor.isNull(_cursorIndexOfAppKey)) {
                            _tmpAppKey = null;
                        } else {
                            _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
                        }
                        _item.setAppKey(_tmpAppKey);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        _item.setType(_tmpType);
                        final String _tmpKeyWord;
                        if (_cursor.isNull(_cursorIndexOfKeyWord)) {
                            _tmpKeyWord = null;
                        } else {
                            _tmpKeyWord = _cursor.getString(_cursorIndexOfKeyWord);
                        }
                        _item.setKeyWord(_tmpKeyWord);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setTitle(_tmpTitle);
                        final String _tmpDesc;
                        if (_cursor.isNull(_cursorIndexOfDesc)) {
                            _tmpDesc = null;
                        } else {
                            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                        }
                        _item.setDesc(_tmpDesc);
                        final long _tmpSearchTime;
                        _tmpSearchTime = _cursor.getLong(_cursorIndexOfSearchTime);
                        _item.setSearchTime(_tmpSearchTime);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        _item.setLongitude(_tmpLongitude);
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        _item.setLatitude(_tmpLatitude);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally, so an exception while mapping rows still frees the
                    // cursor.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Empty, so no type converters are needed for these columns.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
