/*
 * Stores and reads place-search history in search_poi_history_table through Room. The constructor
 * prepares an insert-or-replace adapter and a shared delete statement on the given database. Each
 * write runs its statement in a transaction, and the read maps cursor rows to SearchPoiHistory
 * objects. The prepared statements are shared by every call on this instance, so each is acquired
 * and released around its use.
 */
package app.bus.plan.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvolin.ralnoto.model.SearchPoiHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchPoiDao_Impl implements SearchPoiDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchPoiHistory> __insertionAdapterOfSearchPoiHistory;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public SearchPoiDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchPoiHistory = new EntityInsertionAdapter<SearchPoiHistory>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity still holding the default id 0 is stored
        // without a fixed id. Any other id is bound as given and, under OR REPLACE, overwrites a
        // conflicting row.
        return "INSERT OR REPLACE INTO `search_poi_history_table` (`id`,`addressName`,`address`,`lat`,`lng`,`lastQueryTimes`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchPoiHistory value) {
        stmt.bindLong(1, value.getId());
        // addressName is bound with no null check and must be non-null, whereas a null address is
        // stored as SQL NULL.
        stmt.bindString(2, value.getAddressName());
        if (value.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress());
        }
        stmt.bindDouble(4, value.getLat());
        stmt.bindDouble(5, value.getLng());
        stmt.bindLong(6, value.getLastQueryTimes());
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM search_poi_history_table";
      }
    };
  }

  @Override
  public void insert(final SearchPoiHistory searchPoiHistory) {
    // Room's check that this blocking call is not made inside a suspending transaction. The
    // explicit transaction commits the insert only after setTransactionSuccessful, and an
    // exception rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchPoiHistory.insert(searchPoiHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even when the delete throws, so the compiled
      // statement can be reused by the next clearAll.
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public List<SearchPoiHistory> getAll() {
    final String _sql = "SELECT * FROM search_poi_history_table ORDER BY lastQueryTimes DESC LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up once by name, and a missing column throws instead of reading a wrong
      // index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "addressName");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfLastQueryTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "lastQueryTimes");
      final List<SearchPoiHistory> _result = new ArrayList<SearchPoiHistory>(_cursor.getCount());
      // An empty table gives an empty list. With twelve rows stored, only the ten with the highest
      // lastQueryTimes come back, largest first.
      while (_cursor.moveToNext()) {
        final SearchPoiHistory _item;
        _item = new SearchPoiHistory();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setAddressName(_cursor.getString(_cursorIndexOfAddressName));
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _item.setAddress(null);
        } else {
          _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        }
        _item.setLat(_cursor.getDouble(_cursorIndexOfLat));
        _item.setLng(_cursor.getDouble(_cursorIndexOfLng));
        _item.setLastQueryTimes(_cursor.getLong(_cursorIndexOfLastQueryTimes));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
