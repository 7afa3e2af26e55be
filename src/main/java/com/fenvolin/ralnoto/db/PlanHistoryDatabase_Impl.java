package com.fenvolin.ralnoto.db;

import app.bus.plan.dao.SearchPoiDao;
import app.bus.plan.dao.SearchPoiDao_Impl;
import app.bus.plan.dao.TravelHistoryDao;
import app.bus.plan.dao.TravelHistoryDao_Impl;

import g.w.b0;
import g.w.g0;
import g.w.p0;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database with two history tables, each behind its own DAO. Each DAO is created lazily, at most
 * once per database instance.
 */
public final class PlanHistoryDatabase_Impl extends PlanHistoryDatabase {
  public volatile SearchPoiDao _searchPoiDao;

  public volatile TravelHistoryDao _travelHistoryDao;

  @Override
  public g.y.a.c f(b0 configuration) {
    final p0 _openCallback = new p0(configuration, new p0.a_2(1) {
      // creates the tables and records the schema's identity hash
      @Override
      public void a(g.y.a.b _db) {
        // address is the only nullable column in either table. Every other column is NOT NULL, so
        // inserting a null there fails.
        _db.p("CREATE TABLE IF NOT EXISTS `search_poi_history_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `addressName` TEXT NOT NULL, `address` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `lastQueryTimes` INTEGER NOT NULL)");
        // Unique on addressName alone, so the table holds at most one row per place name. A second
        // insert with the same name hits the constraint, and the DAO's conflict handling decides
        // the outcome.
        _db.p("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_poi_history_table_addressName` ON `search_poi_history_table` (`addressName`)");
        _db.p("CREATE TABLE IF NOT EXISTS `travel_history_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startPosition` TEXT NOT NULL, `startLat` REAL NOT NULL, `startLng` REAL NOT NULL, `startType` INTEGER NOT NULL, `endPosition` TEXT NOT NULL, `endLat` REAL NOT NULL, `endLng` REAL NOT NULL, `endType` INTEGER NOT NULL, `lastQueryTimes` INTEGER NOT NULL)");
        // Uniqueness covers the pair only. The same start with a different end is a separate row,
        // and so is a reversed trip.
        _db.p("CREATE UNIQUE INDEX IF NOT EXISTS `index_travel_history_table_startPosition_endPosition` ON `travel_history_table` (`startPosition`, `endPosition`)");
        _db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE with a fixed id keeps a single row no matter how often creation runs. This
        // hash literal must stay equal to the first string passed after the callback.
        _db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e80dd0404ed65141898bd9a61173e4c9')");
      }

      // drops the tables, then notifies the registered callbacks
      @Override
      public void b(g.y.a.b _db) {
        _db.p("DROP TABLE IF EXISTS `search_poi_history_table`");
        _db.p("DROP TABLE IF EXISTS `travel_history_table`");
        // The list may be null, in which case nothing is notified. The loop caches the size before
        // the first call.
        if (PlanHistoryDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = PlanHistoryDatabase_Impl.this.h.size(); _i < _size; _i++) {
            PlanHistoryDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(g.y.a.b _db) {
        if (PlanHistoryDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = PlanHistoryDatabase_Impl.this.h.size(); _i < _size; _i++) {
            PlanHistoryDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(g.y.a.b _db) {
        // _db is assigned before r runs and before the per-item calls, so all of them see it
        // already stored.
        PlanHistoryDatabase_Impl.this.a = _db;
        PlanHistoryDatabase_Impl.this.r(_db);
        if (PlanHistoryDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = PlanHistoryDatabase_Impl.this.h.size(); _i < _size; _i++) {
            PlanHistoryDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(g.y.a.b _db) {
      }

      @Override
      public void f(g.y.a.b _db) {
        g.w.y0.c.b(_db);
      }

      // compares the tables found in the database with the expected schema
      @Override
      public p0.b g(g.y.a.b _db) {
        // Capacity 6 is the column count. These entries must mirror the CREATE TABLE statement in
        // a(). Changing the column set in only one place makes validation fail.
        final HashMap<String, g.w.y0.f.a_2> _columnsSearchPoiHistoryTable = new HashMap<String, g.w.y0.f.a_2>(6);
        _columnsSearchPoiHistoryTable.put("id", new g.w.y0.f.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSearchPoiHistoryTable.put("addressName", new g.w.y0.f.a_2("addressName", "TEXT", true, 0, null, 1));
        _columnsSearchPoiHistoryTable.put("address", new g.w.y0.f.a_2("address", "TEXT", false, 0, null, 1));
        _columnsSearchPoiHistoryTable.put("lat", new g.w.y0.f.a_2("lat", "REAL", true, 0, null, 1));
        _columnsSearchPoiHistoryTable.put("lng", new g.w.y0.f.a_2("lng", "REAL", true, 0, null, 1));
        _columnsSearchPoiHistoryTable.put("lastQueryTimes", new g.w.y0.f.a_2("lastQueryTimes", "INTEGER", true, 0, null, 1));
        final HashSet<g.w.y0.f.b> _foreignKeysSearchPoiHistoryTable = new HashSet<g.w.y0.f.b>(0);
        final HashSet<g.w.y0.f.d> _indicesSearchPoiHistoryTable = new HashSet<g.w.y0.f.d>(1);
        _indicesSearchPoiHistoryTable.add(new g.w.y0.f.d("index_search_poi_history_table_addressName", true, Arrays.asList("addressName")));
        final g.w.y0.f _infoSearchPoiHistoryTable = new g.w.y0.f("search_poi_history_table", _columnsSearchPoiHistoryTable, _foreignKeysSearchPoiHistoryTable, _indicesSearchPoiHistoryTable);
        final g.w.y0.f _existingSearchPoiHistoryTable = g.w.y0.f.a(_db, "search_poi_history_table");
        // Validation stops at the first mismatch, so the travel table is checked only once this
        // table matches. The message carries both the expected and found descriptions for
        // diagnosis.
        if (!_infoSearchPoiHistoryTable.equals(_existingSearchPoiHistoryTable)) {
          return new p0.b(false, "search_poi_history_table(com.fenvolin.ralnoto.model.SearchPoiHistory).\n"
                  + " Expected:\n" + _infoSearchPoiHistoryTable + "\n"
                  + " Found:\n" + _existingSearchPoiHistoryTable);
        }
        // Capacity 10, one slot per column of travel_history_table.
        final HashMap<String, g.w.y0.f.a_2> _columnsTravelHistoryTable = new HashMap<String, g.w.y0.f.a_2>(10);
        _columnsTravelHistoryTable.put("id", new g.w.y0.f.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTravelHistoryTable.put("startPosition", new g.w.y0.f.a_2("startPosition", "TEXT", true, 0, null, 1));
        _columnsTravelHistoryTable.put("startLat", new g.w.y0.f.a_2("startLat", "REAL", true, 0, null, 1));
        _columnsTravelHistoryTable.put("startLng", new g.w.y0.f.a_2("startLng", "REAL", true, 0, null, 1));
        _columnsTravelHistoryTable.put("startType", new g.w.y0.f.a_2("startType", "INTEGER", true, 0, null, 1));
        _columnsTravelHistoryTable.put("endPosition", new g.w.y0.f.a_2("endPosition", "TEXT", true, 0, null, 1));
        _columnsTravelHistoryTable.put("endLat", new g.w.y0.f.a_2("endLat", "REAL", true, 0, null, 1));
        _columnsTravelHistoryTable.put("endLng", new g.w.y0.f.a_2("endLng", "REAL", true, 0, null, 1));
        _columnsTravelHistoryTable.put("endType", new g.w.y0.f.a_2("endType", "INTEGER", true, 0, null, 1));
        _columnsTravelHistoryTable.put("lastQueryTimes", new g.w.y0.f.a_2("lastQueryTimes", "INTEGER", true, 0, null, 1));
        final HashSet<g.w.y0.f.b> _foreignKeysTravelHistoryTable = new HashSet<g.w.y0.f.b>(0);
        final HashSet<g.w.y0.f.d> _indicesTravelHistoryTable = new HashSet<g.w.y0.f.d>(1);
        _indicesTravelHistoryTable.add(new g.w.y0.f.d("index_travel_history_table_startPosition_endPosition", true, Arrays.asList("startPosition", "endPosition")));
        final g.w.y0.f _infoTravelHistoryTable = new g.w.y0.f("travel_history_table", _columnsTravelHistoryTable, _foreignKeysTravelHistoryTable, _indicesTravelHistoryTable);
        final g.w.y0.f _existingTravelHistoryTable = g.w.y0.f.a(_db, "travel_history_table");
        if (!_infoTravelHistoryTable.equals(_existingTravelHistoryTable)) {
          return new p0.b(false, "travel_history_table(com.fenvolin.ralnoto.model.TravelHistory).\n"
                  + " Expected:\n" + _infoTravelHistoryTable + "\n"
                  + " Found:\n" + _existingTravelHistoryTable);
        }
        // Reached only when both tables match the expected columns and unique indices. Neither
        // table declares foreign keys.
        return new p0.b(true, null);
      }
    }, "e80dd0404ed65141898bd9a61173e4c9", "ef71f8dcd79dccbf97e676cb71795b1e");
    final g.y.a.c.b.a_2 _sqliteConfigBuilder = g.y.a.c.b.a(configuration.b);
    _sqliteConfigBuilder.c(configuration.c);
    _sqliteConfigBuilder.b(_openCallback);
    final g.y.a.c.b _sqliteConfig = _sqliteConfigBuilder.a();
    final g.y.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public g0 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No views or shadow tables. Both table names must be listed here, and a new table would need
    // adding here as well as in the create and validation code.
    return new g0(this, _shadowTablesMap, _viewTables, "search_poi_history_table","travel_history_table");
  }

  // type converters required by each DAO
  @Override
  public Map<Class<?>, List<Class<?>>> l() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SearchPoiDao.class, SearchPoiDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TravelHistoryDao.class, TravelHistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public SearchPoiDao getSearchPoiDao() {
    // Double-checked lazy creation. The volatile field lets the unlocked read see a fully
    // published DAO.
    if (_searchPoiDao != null) {
      return _searchPoiDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock because another thread may have created the DAO while this one
        // waited.
        if(_searchPoiDao == null) {
          _searchPoiDao = new SearchPoiDao_Impl(this);
        }
        return _searchPoiDao;
      }
    }
  }

  @Override
  public TravelHistoryDao getTravelHistoryDao() {
    if (_travelHistoryDao != null) {
      return _travelHistoryDao;
    } else {
      synchronized(this) {
        if(_travelHistoryDao == null) {
          _travelHistoryDao = new TravelHistoryDao_Impl(this);
        }
        return _travelHistoryDao;
      }
    }
  }
}
