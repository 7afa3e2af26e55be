/*
 * Implements PlanHistoryDatabase on Room's open-helper machinery for two tables: search POI
 * history and travel history. createOpenHelper builds a RoomOpenHelper whose delegate creates,
 * drops and validates the schema and forwards lifecycle events to registered callbacks. It then
 * passes that helper to the configured SQLite helper factory. createInvalidationTracker watches
 * the same two table names, and clearAllTables empties both in one transaction. The DAO accessors
 * each build one instance on first use and share it through a volatile field with double-checked
 * locking on this.
 */
package com.fenvolin.ralnoto.db;

import app.bus.plan.dao.SearchPoiDao;
import app.bus.plan.dao.SearchPoiDao_Impl;
import app.bus.plan.dao.TravelHistoryDao;
import app.bus.plan.dao.TravelHistoryDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PlanHistoryDatabase_Impl extends PlanHistoryDatabase {
  /**
   * Holds the cached DAO; volatile so a thread reading it outside the lock in searchPoiDao() sees
   * the instance another thread published under the lock.
   */
  public volatile SearchPoiDao _searchPoiDao;

  /**
   * Holds the cached travel DAO under the same volatile publication rule as _searchPoiDao, read
   * lock-free in travelHistoryDao().
   */
  public volatile TravelHistoryDao _travelHistoryDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with schema version 1. The first string passed after it must equal the
    // identity_hash that createAllTables writes into room_master_table, so that a freshly created
    // database matches on later opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // creates the tables and records the schema's identity hash
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is assigned by SQLite through AUTOINCREMENT, and address is the only nullable column.
        // onValidateSchema must list exactly these six columns with the same types and
        // nullability.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_poi_history_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `addressName` TEXT NOT NULL, `address` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `lastQueryTimes` INTEGER NOT NULL)");
        // The unique index stops two rows sharing an addressName. Inserting a name that already
        // exists violates it unless the insert statement names a conflict action.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_poi_history_table_addressName` ON `search_poi_history_table` (`addressName`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `travel_history_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startPosition` TEXT NOT NULL, `startLat` REAL NOT NULL, `startLng` REAL NOT NULL, `startType` INTEGER NOT NULL, `endPosition` TEXT NOT NULL, `endLat` REAL NOT NULL, `endLng` REAL NOT NULL, `endType` INTEGER NOT NULL, `lastQueryTimes` INTEGER NOT NULL)");
        // Uniqueness covers the pair: a repeated start with a different end is allowed, but the
        // same (startPosition, endPosition) pair cannot appear twice.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_travel_history_table_startPosition_endPosition` ON `travel_history_table` (`startPosition`, `endPosition`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A fixed id with INSERT OR REPLACE keeps room_master_table at a single row, so running
        // this again overwrites the hash rather than adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e80dd0404ed65141898bd9a61173e4c9')");
      }

      // drops the tables, then notifies the registered callbacks
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped here; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `search_poi_history_table`");
        _db.execSQL("DROP TABLE IF EXISTS `travel_history_table`");
        // mCallbacks may be null when no callbacks were registered. The size is read once before
        // the loop.
        if (PlanHistoryDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PlanHistoryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PlanHistoryDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Forwards only to the registered callbacks; the tables themselves are created in
        // createAllTables.
        if (PlanHistoryDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PlanHistoryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PlanHistoryDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // _db is assigned before internalInitInvalidationTracker runs and before the per-item
        // calls, so all of them see it already stored.
        PlanHistoryDatabase_Impl.this.mDatabase = _db;
        PlanHistoryDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (PlanHistoryDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PlanHistoryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PlanHistoryDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing needs to be done before migrations run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Runs after migrations. This schema declares no FTS tables, as the empty shadow-table map
        // in createInvalidationTracker also shows.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // compares the tables found in the database with the expected schema
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 6 is the column count. These entries must mirror the CREATE TABLE statement in
        // createAllTables(). Changing the column set in only one place makes validation fail.
        final HashMap<String, TableInfo.Column> _columnsSearchPoiHistoryTable = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are name, SQL type, not-null flag, primary-key position, default value
        // and created-from. id has position 1 and every other column 0. address alone passes false
        // for not-null, matching its nullable TEXT column.
        _columnsSearchPoiHistoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSearchPoiHistoryTable.put("addressName", new TableInfo.Column("addressName", "TEXT", true, 0, null, 1));
        _columnsSearchPoiHistoryTable.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsSearchPoiHistoryTable.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
        _columnsSearchPoiHistoryTable.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, 1));
        _columnsSearchPoiHistoryTable.put("lastQueryTimes", new TableInfo.Column("lastQueryTimes", "INTEGER", true, 0, null, 1));
        // An empty set is still compared: a foreign key found on the live table would make
        // validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchPoiHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchPoiHistoryTable = new HashSet<TableInfo.Index>(1);
        // The name, unique flag and column list must match the CREATE UNIQUE INDEX statement in
        // createAllTables exactly.
        _indicesSearchPoiHistoryTable.add(new TableInfo.Index("index_search_poi_history_table_addressName", true, Arrays.asList("addressName")));
        final TableInfo _infoSearchPoiHistoryTable = new TableInfo("search_poi_history_table", _columnsSearchPoiHistoryTable, _foreignKeysSearchPoiHistoryTable, _indicesSearchPoiHistoryTable);
        // Reads the live table's columns, foreign keys and indices so equals() can compare all
        // three against the expected description.
        final TableInfo _existingSearchPoiHistoryTable = TableInfo.read(_db, "search_poi_history_table");
        // On the first mismatch the method returns at once with both descriptions, and
        // travel_history_table is not checked.
        if (!_infoSearchPoiHistoryTable.equals(_existingSearchPoiHistoryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "search_poi_history_table(com.fenvolin.ralnoto.model.SearchPoiHistory).\n"
                  + " Expected:\n" + _infoSearchPoiHistoryTable + "\n"
                  + " Found:\n" + _existingSearchPoiHistoryTable);
        }
        // The capacity of 10 is the column count, mirroring the CREATE TABLE statement for
        // travel_history_table.
        final HashMap<String, TableInfo.Column> _columnsTravelHistoryTable = new HashMap<String, TableInfo.Column>(10);
        _columnsTravelHistoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTravelHistoryTable.put("startPosition", new TableInfo.Column("startPosition", "TEXT", true, 0, null, 1));
        _columnsTravelHistoryTable.put("startLat", new TableInfo.Column("startLat", "REAL", true, 0, null, 1));
        _columnsTravelHistoryTable.put("startLng", new TableInfo.Column("startLng", "REAL", true, 0, null, 1));
        _columnsTravelHistoryTable.put("startType", new TableInfo.Column("startType", "INTEGER", true, 0, null, 1));
        _columnsTravelHistoryTable.put("endPosition", new TableInfo.Column("endPosition", "TEXT", true, 0, null, 1));
        _columnsTravelHistoryTable.put("endLat", new TableInfo.Column("endLat", "REAL", true, 0, null, 1));
        _columnsTravelHistoryTable.put("endLng", new TableInfo.Column("endLng", "REAL", true, 0, null, 1));
        _columnsTravelHistoryTable.put("endType", new TableInfo.Column("endType", "INTEGER", true, 0, null, 1));
        _columnsTravelHistoryTable.put("lastQueryTimes", new TableInfo.Column("lastQueryTimes", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTravelHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTravelHistoryTable = new HashSet<TableInfo.Index>(1);
        // The column order (startPosition, endPosition) is part of the index description and must
        // match the order in the CREATE INDEX statement.
        _indicesTravelHistoryTable.add(new TableInfo.Index("index_travel_history_table_startPosition_endPosition", true, Arrays.asList("startPosition", "endPosition")));
        final TableInfo _infoTravelHistoryTable = new TableInfo("travel_history_table", _columnsTravelHistoryTable, _foreignKeysTravelHistoryTable, _indicesTravelHistoryTable);
        final TableInfo _existingTravelHistoryTable = TableInfo.read(_db, "travel_history_table");
        if (!_infoTravelHistoryTable.equals(_existingTravelHistoryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "travel_history_table(com.fenvolin.ralnoto.model.TravelHistory).\n"
                  + " Expected:\n" + _infoTravelHistoryTable + "\n"
                  + " Found:\n" + _existingTravelHistoryTable);
        }
        // Reached only when both tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e80dd0404ed65141898bd9a61173e4c9", "ef71f8dcd79dccbf97e676cb71795b1e");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The factory taken from the configuration decides which SQLite open-helper implementation
    // backs this database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified only for the table names listed here, so a new table must be added
    // both here and in createAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_poi_history_table","travel_history_table");
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread, following Room's main-thread check.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, on failure,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `search_poi_history_table`");
      _db.execSQL("DELETE FROM `travel_history_table`");
      // Without this mark, endTransaction() rolls back both deletes.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, whether it committed or not. The cursor is closed at once
      // because only the checkpoint's side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // type converters required by each DAO
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys are the DAO interfaces, and each value is the converter list that DAO's implementation
    // reports as required.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SearchPoiDao.class, SearchPoiDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TravelHistoryDao.class, TravelHistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public SearchPoiDao searchPoiDao() {
    // Fast path without the lock once the DAO exists.
    if (_searchPoiDao != null) {
      return _searchPoiDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads that both saw null create only one instance.
        if(_searchPoiDao == null) {
          _searchPoiDao = new SearchPoiDao_Impl(this);
        }
        return _searchPoiDao;
      }
    }
  }

  @Override
  public TravelHistoryDao travelHistoryDao() {
    if (_travelHistoryDao != null) {
      return _travelHistoryDao;
    } else {
      synchronized(this) {
        // Same double-checked pattern as searchPoiDao(): the second null test under the lock keeps
        // the instance single.
        if(_travelHistoryDao == null) {
          _travelHistoryDao = new TravelHistoryDao_Impl(this);
        }
        return _travelHistoryDao;
      }
    }
  }
}
