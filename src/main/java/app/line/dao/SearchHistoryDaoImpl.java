package app.line.dao;

import android.database.Cursor;

import com.fenvolin.soltaria.model.SearchHistory;

import g.w.e0;
import g.w.n0;
import g.w.q0;
import g.w.t0;
import g.y.a.f;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import l.b.a.b.x;

/**
 * Stores search history per appKey. Reads and trims both cap the history at the ten newest entries
 * by searchTime.
 */
public final class SearchHistoryDaoImpl implements SearchHistoryDao {

    public final n0 database;

    public final e0<SearchHistory> searchInsertAdapter;

    public final t0 searchClearStatement;

    public final t0 searchTrimStatement;

    public SearchHistoryDaoImpl(n0 database) {
        this.database = database;
        this.searchInsertAdapter = new e0<SearchHistory>(database) {

            @Override
            public String d() {
                // INSERT OR REPLACE: a row clashing on a unique or primary key replaces the stored
                // one instead of failing.
                return "INSERT OR REPLACE INTO `search_history_table` (`id`,`appKey`,`type`,`keyWord`,`title`,`desc`,`searchTime`,`longitude`,`latitude`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(f stmt, SearchHistory value) {
                if (value.getId() == null) {
                    stmt.k(1);
                } else {
                    stmt.a(1, value.getId());
                }
                if (value.getAppKey() == null) {
                    stmt.k(2);
                } else {
                    stmt.a(2, value.getAppKey());
                }
                stmt.g(3, value.getType());
                if (value.getKeyWord() == null) {
                    stmt.k(4);
                } else {
                    stmt.a(4, value.getKeyWord());
                }
                if (value.getTitle() == null) {
                    stmt.k(5);
                } else {
                    stmt.a(5, value.getTitle());
                }
                if (value.getDesc() == null) {
                    stmt.k(6);
                } else {
                    stmt.a(6, value.getDesc());
                }
                stmt.g(7, value.getSearchTime());
                stmt.c(8, value.getLongitude());
                stmt.c(9, value.getLatitude());
            }
        };
        this.searchClearStatement = new t0(database) {

            @Override
            public String d() {
                return "delete from search_history_table where appKey = ?";
            }
        };
        this.searchTrimStatement = new t0(database) {

            @Override
            public String d() {
                // Deletes only when more than ten rows share the appKey. Rows are sorted newest
                // searchTime first, OFFSET 10 skips the ten newest, and LIMIT equal to the total
                // count takes the rest, matched by keyWord. Example: 12 rows remove the 2 oldest
                // keywords.
                return "delete from search_history_table where (select count(keyWord) from search_history_table where appKey = ?)> 10 and keyWord in (select keyWord from search_history_table where appKey = ? order by searchTime desc limit (select count(keyWord) from search_history_table where appKey = ?) offset 10 )";
            }
        };
    }

    @Override
    public void insertSearchHistory(final SearchHistory searchHistory) {
        this.database.b();
        this.database.c();
        try {
            this.searchInsertAdapter.i(searchHistory);
            this.database.A();
        } finally {
            this.database.g();
        }
    }

    @Override
    public void trimSearchHistories(final String city) {
        this.database.b();
        // The same city value fills all three appKey placeholders in the trim SQL.
        f stmt = this.searchTrimStatement.a();
        if (city == null) {
            stmt.k(1);
        } else {
            stmt.a(1, city);
        }
        if (city == null) {
            stmt.k(2);
        } else {
            stmt.a(2, city);
        }
        if (city == null) {
            stmt.k(3);
        } else {
            stmt.a(3, city);
        }
        this.database.c();
        try {
            stmt.q();
            this.database.A();
        } finally {
            this.database.g();
            this.searchTrimStatement.f(stmt);
        }
    }

    @Override
    public void clearSearchHistories(final String city) {
        this.database.b();
        // Removes every search row with this appKey, not just those beyond ten.
        f stmt = this.searchClearStatement.a();
        if (city == null) {
            stmt.k(1);
        } else {
            stmt.a(1, city);
        }
        this.database.c();
        try {
            stmt.q();
            this.database.A();
        } finally {
            this.database.g();
            this.searchClearStatement.f(stmt);
        }
    }

    @Override
    public x<List<SearchHistory>> loadSearchHistories(final String city) {
        // LIMIT 0,10 means offset 0 and at most 10 rows, newest searchTime first. An empty table
        // gives an empty list.
        final q0 _statement = q0.e("select * from search_history_table where appKey = ? order by searchTime desc limit 0,10", 1);
        // Arguments are bound once, outside the callable, so every call of it queries the same
        // city.
        if (city == null) {
            _statement.k(1);
        } else {
            _statement.a(1, city);
        }
        return g.w.x0.c.a(new Callable<List<SearchHistory>>() {
            @Override
            public List<SearchHistory> call() throws Exception {
                final Cursor _cursor = g.w.y0.c.c(SearchHistoryDaoImpl.this.database, _statement, false, null);
                try {
                    // Columns are looked up by name, so the column order of select * does not
                    // matter.
                    final int _cursorIndexOfId = g.w.y0.b.e(_cursor, "id");
                    final int _cursorIndexOfAppKey = g.w.y0.b.e(_cursor, "appKey");
                    final int _cursorIndexOfType = g.w.y0.b.e(_cursor, "type");
                    final int _cursorIndexOfKeyWord = g.w.y0.b.e(_cursor, "keyWord");
                    final int _cursorIndexOfTitle = g.w.y0.b.e(_cursor, "title");
                    final int _cursorIndexOfDesc = g.w.y0.b.e(_cursor, "desc");
                    final int _cursorIndexOfSearchTime = g.w.y0.b.e(_cursor, "searchTime");
                    final int _cursorIndexOfLongitude = g.w.y0.b.e(_cursor, "longitude");
                    final int _cursorIndexOfLatitude = g.w.y0.b.e(_cursor, "latitude");
                    // Sized to the row count up front.
                    final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SearchHistory _item;
                        _item = new SearchHistory();
                        final String _tmpId;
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
                        // type, searchTime, longitude and latitude are read without a null check.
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
                    // Closed in finally so the cursor is released even when reading a row throws.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.j();
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        // Returns an immutable empty list.
        return Collections.emptyList();
    }
}
