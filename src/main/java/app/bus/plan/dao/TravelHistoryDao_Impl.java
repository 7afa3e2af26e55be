/*
 * Keeps trip history in travel_history_table with Room. insert writes one start-and-end pair with
 * insert-or-replace, deletePrevious trims the table to the newest rows, and getAll returns every
 * row newest first. The table stays bounded only through deletePrevious, since insert removes
 * nothing beyond a conflicting row. Each write runs in its own transaction, and the shared delete
 * statement is acquired and released around each use.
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

import com.fenvolin.ralnoto.model.TravelHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TravelHistoryDao_Impl implements TravelHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TravelHistory> __insertionAdapterOfTravelHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeletePrevious;

  public TravelHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTravelHistory = new EntityInsertionAdapter<TravelHistory>(__db) {
      @Override
      public String createQuery() {
        // As in the search table, an id of 0 is sent as NULL through nullif. Any other id is bound
        // unchanged, so OR REPLACE can overwrite a conflicting row.
        return "INSERT OR REPLACE INTO `travel_history_table` (`id`,`startPosition`,`startLat`,`startLng`,`startType`,`endPosition`,`endLat`,`endLng`,`endType`,`lastQueryTimes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TravelHistory value) {
        stmt.bindLong(1, value.getId());
        // startPosition and endPosition are bound without null checks, so both must be non-null;
        // the two type fields go in as integers.
        stmt.bindString(2, value.getStartPosition());
        stmt.bindDouble(3, value.getStartLat());
        stmt.bindDouble(4, value.getStartLng());
        stmt.bindLong(5, value.getStartType());
        stmt.bindString(6, value.getEndPosition());
        stmt.bindDouble(7, value.getEndLat());
        stmt.bindDouble(8, value.getEndLng());
        stmt.bindLong(9, value.getEndType());
        stmt.bindLong(10, value.getLastQueryTimes());
      }
    };
    this.__preparedStmtOfDeletePrevious = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Worked case: with twelve rows, the subquery picks the nine ids with the largest
        // lastQueryTimes and the outer delete removes the other three. With nine or fewer rows
        // nothing is deleted. Rows tied on lastQueryTimes at the cut have no defined order.
        return "DELETE FROM travel_history_table WHERE id NOT IN (SELECT id FROM travel_history_table ORDER BY lastQueryTimes DESC LIMIT 9)";
      }
    };
  }

  @Override
  public void insert(final TravelHistory travelHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTravelHistory.insert(travelHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePrevious() {
    // Room refuses this blocking call inside a suspending transaction. The statement is acquired
    // before the transaction and released in finally after it ends, even when the delete throws.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePrevious.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePrevious.release(_stmt);
    }
  }

  @Override
  public List<TravelHistory> getAll() {
    // There is no LIMIT here: the list holds every stored trip, so its length depends on
    // deletePrevious having been called.
    final String _sql = "SELECT * FROM travel_history_table ORDER BY lastQueryTimes DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved once by name; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "startPosition");
      final int _cursorIndexOfStartLat = CursorUtil.getColumnIndexOrThrow(_cursor, "startLat");
      final int _cursorIndexOfStartLng = CursorUtil.getColumnIndexOrThrow(_cursor, "startLng");
      final int _cursorIndexOfStartType = CursorUtil.getColumnIndexOrThrow(_cursor, "startType");
      final int _cursorIndexOfEndPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "endPosition");
      final int _cursorIndexOfEndLat = CursorUtil.getColumnIndexOrThrow(_cursor, "endLat");
      final int _cursorIndexOfEndLng = CursorUtil.getColumnIndexOrThrow(_cursor, "endLng");
      final int _cursorIndexOfEndType = CursorUtil.getColumnIndexOrThrow(_cursor, "endType");
      final int _cursorIndexOfLastQueryTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "lastQueryTimes");
      final List<TravelHistory> _result = new ArrayList<TravelHistory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TravelHistory _item;
        _item = new TravelHistory();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setStartPosition(_cursor.getString(_cursorIndexOfStartPosition));
        _item.setStartLat(_cursor.getDouble(_cursorIndexOfStartLat));
        _item.setStartLng(_cursor.getDouble(_cursorIndexOfStartLng));
        _item.setStartType(_cursor.getInt(_cursorIndexOfStartType));
        _item.setEndPosition(_cursor.getString(_cursorIndexOfEndPosition));
        _item.setEndLat(_cursor.getDouble(_cursorIndexOfEndLat));
        _item.setEndLng(_cursor.getDouble(_cursorIndexOfEndLng));
        _item.setEndType(_cursor.getInt(_cursorIndexOfEndType));
        _item.setLastQueryTimes(_cursor.getLong(_cursorIndexOfLastQueryTimes));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query object to Room's pool whether mapping succeeds or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
