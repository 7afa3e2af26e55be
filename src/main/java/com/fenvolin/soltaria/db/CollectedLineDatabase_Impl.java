/*
 * Supplies Room's implementation of CollectedLineDatabase for schema version 1. createOpenHelper
 * builds the open callback that creates, drops and checks the single table collected_line_table,
 * then passes it to the configured SQLite helper factory. createInvalidationTracker watches that
 * same table so observers hear of changes. collectedLineDao gives out one DAO per database
 * instance, built on first use. clearAllTables empties the table in a transaction and then
 * compacts the file.
 */
package com.fenvolin.soltaria.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.line.dao.CollectedLineDao;
import app.line.dao.CollectedLineDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room glue for CollectedLineDatabase: one table, `collected_line_table`, behind one lazily created DAO.
 */
public final class CollectedLineDatabase_Impl extends CollectedLineDatabase {
  /**
   * Volatile, so the unlocked read in collectedLineDao sees a DAO that another thread has fully
   * built.
   */
  private volatile CollectedLineDao _dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The schema version, matching version = 1 on CollectedLineDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The key spans three columns, so the same line collected at two stations, or under two
        // appKeys, gives separate rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `collected_line_table` (`lineId` TEXT NOT NULL, `lineName` TEXT, `collectionStation` TEXT, `collectionStationId` TEXT NOT NULL, `latitudeInfo` TEXT, `longitudeInfo` TEXT, `endBusStation` TEXT, `price` TEXT, `appKey` TEXT NOT NULL, `loginAccountId` TEXT, `createTime` TEXT, `updateTime` TEXT, `remind` INTEGER NOT NULL, PRIMARY KEY(`lineId`, `collectionStationId`, `appKey`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash that Room reads back on later opens and compares with the first
        // hash passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4c1f0e8b2d7a5f3e9b6c0d1a2e3f4b5c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room falls back to a destructive migration: the table is dropped and each
        // registered callback is told.
        _db.execSQL("DROP TABLE IF EXISTS `collected_line_table`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is kept and the invalidation tracker is set up before user callbacks
        // run, so a callback can already query and observe.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // compares the table found in the database with the expected schema
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(13);
        // The fourth argument is the column's place in the primary key. lineId 1,
        // collectionStationId 2 and appKey 3 mirror PRIMARY KEY(lineId, collectionStationId,
        // appKey), and 0 marks columns outside the key.
        _columns.put("lineId", new TableInfo.Column("lineId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("lineName", new TableInfo.Column("lineName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("collectionStation", new TableInfo.Column("collectionStation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("collectionStationId", new TableInfo.Column("collectionStationId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("latitudeInfo", new TableInfo.Column("latitudeInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("longitudeInfo", new TableInfo.Column("longitudeInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("endBusStation", new TableInfo.Column("endBusStation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("appKey", new TableInfo.Column("appKey", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("loginAccountId", new TableInfo.Column("loginAccountId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("remind", new TableInfo.Column("remind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("collected_line_table", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(_db, "collected_line_table");
        // Any difference in columns, types, nullability or key order fails validation, and Room
        // will not open the database; it reports this expected-versus-found text.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "collected_line_table(com.fenvolin.soltaria.model.CollectedLine).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4c1f0e8b2d7a5f3e9b6c0d1a2e3f4b5c", "9a8b7c6d5e4f30211f2e3d4c5b6a7980");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so only collected_line_table is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "collected_line_table");
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries were allowed, which the
    // CollectedLineDatabase builder does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `collected_line_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint moves the write-ahead log into the main file. VACUUM then shrinks the
      // file, but SQLite refuses it inside a transaction. Both sit in finally, so they also run
      // after a failed delete.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // type converters required by the DAO
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CollectedLineDao.class, CollectedLineDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public CollectedLineDao collectedLineDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock, and the second
    // check inside the lock stops two threads from each building one.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new CollectedLineDao_Impl(this);
        }
        return _dao;
      }
    }
  }
}
