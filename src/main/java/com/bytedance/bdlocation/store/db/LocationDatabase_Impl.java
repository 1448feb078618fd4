/*
 * Implements the location database on Room. It builds the SQLite open helper whose callback
 * creates, drops and validates the wifi, location and GNSS-setting tables. It also registers those
 * tables for change tracking, clears them in one transaction, and creates each access object
 * lazily. The schema written here must match the entity columns that validateMigration checks
 * after any migration.
 */
package com.bytedance.bdlocation.store.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import g.optional.location.GnssSettingDao;
import g.optional.location.GnssSettingDao_Impl;
import g.optional.location.WifiDao;
import g.optional.location.WifiDao_Impl;
import g.optional.location.LocationDao;
import g.optional.location.LocationDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class LocationDatabase_Impl extends LocationDatabase {
  private volatile LocationDao locationDao;

  private volatile WifiDao wifiDao;

  private volatile GnssSettingDao gnssSettingDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 3 matches the @Database version. The first hash string is the same value written
    // into room_master_table below, so the two must change together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs on a fresh database, building the version 3 schema directly without going through
        // migrations.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_data` (`unique_id` TEXT NOT NULL, `wifi_list` TEXT, `collect_time` INTEGER NOT NULL, PRIMARY KEY(`unique_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `location_data` (`unique_id` TEXT NOT NULL, `location_info` TEXT, `collect_time` INTEGER NOT NULL, PRIMARY KEY(`unique_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `gnss_setting_data` (`unique_id` TEXT NOT NULL, `setting` TEXT, `update_time` INTEGER NOT NULL, PRIMARY KEY(`unique_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one identity row even if creation runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7ebc222c2487bd9f938a9dda325dab9c\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the entity tables. room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `wifi_data`");
        _db.execSQL("DROP TABLE IF EXISTS `location_data`");
        _db.execSQL("DROP TABLE IF EXISTS `gnss_setting_data`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no database callbacks were registered, so the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle is stored before the invalidation tracker and the callbacks run, so they
        // can use the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Checks the result of migrations. Each column is described by name, type, NOT NULL flag
        // and primary-key position: unique_id is TEXT, NOT NULL, at position 1; wifi_list may be
        // null and is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsWifiData = new HashMap<String, TableInfo.Column>(3);
        _columnsWifiData.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
        _columnsWifiData.put("wifi_list", new TableInfo.Column("wifi_list", "TEXT", false, 0));
        _columnsWifiData.put("collect_time", new TableInfo.Column("collect_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWifiData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifiData = new TableInfo("wifi_data", _columnsWifiData, _foreignKeysWifiData, _indicesWifiData);
        final TableInfo _existingWifiData = TableInfo.read(_db, "wifi_data");
        // The comparison covers columns, foreign keys and indices. Here the expected foreign-key
        // and index sets are empty, so any extra index in the file also fails.
        if (! _infoWifiData.equals(_existingWifiData)) {
          // Throwing stops the open, and the message prints both the expected and the found layout
          // for the table.
          throw new IllegalStateException("Migration didn't properly handle wifi_data(com.bytedance.bdlocation.store.db.entity.WifiEntity).\n"
                  + " Expected:\n" + _infoWifiData + "\n"
                  + " Found:\n" + _existingWifiData);
        }
        final HashMap<String, TableInfo.Column> _columnsLocationData = new HashMap<String, TableInfo.Column>(3);
        _columnsLocationData.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
        _columnsLocationData.put("location_info", new TableInfo.Column("location_info", "TEXT", false, 0));
        _columnsLocationData.put("collect_time", new TableInfo.Column("collect_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationData = new TableInfo("location_data", _columnsLocationData, _foreignKeysLocationData, _indicesLocationData);
        final TableInfo _existingLocationData = TableInfo.read(_db, "location_data");
        if (! _infoLocationData.equals(_existingLocationData)) {
          throw new IllegalStateException("Migration didn't properly handle location_data(com.bytedance.bdlocation.store.db.entity.LocationEntity).\n"
                  + " Expected:\n" + _infoLocationData + "\n"
                  + " Found:\n" + _existingLocationData);
        }
        final HashMap<String, TableInfo.Column> _columnsGnssSettingData = new HashMap<String, TableInfo.Column>(3);
        _columnsGnssSettingData.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
        _columnsGnssSettingData.put("setting", new TableInfo.Column("setting", "TEXT", false, 0));
        _columnsGnssSettingData.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGnssSettingData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGnssSettingData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGnssSettingData = new TableInfo("gnss_setting_data", _columnsGnssSettingData, _foreignKeysGnssSettingData, _indicesGnssSettingData);
        final TableInfo _existingGnssSettingData = TableInfo.read(_db, "gnss_setting_data");
        if (! _infoGnssSettingData.equals(_existingGnssSettingData)) {
          throw new IllegalStateException("Migration didn't properly handle gnss_setting_data(com.bytedance.bdlocation.store.db.entity.GnssSettingEntity).\n"
                  + " Expected:\n" + _infoGnssSettingData + "\n"
                  + " Found:\n" + _existingGnssSettingData);
        }
      }
    }, "7ebc222c2487bd9f938a9dda325dab9c", "09728e8160c88d1c4aa63815f4390913");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists every table whose changes should notify observers. A new entity table has to be added
    // here too.
    return new InvalidationTracker(this, "wifi_data","location_data","gnss_setting_data");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes run in one transaction, so they either all commit or all roll back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `wifi_data`");
      _db.execSQL("DELETE FROM `location_data`");
      _db.execSQL("DELETE FROM `gnss_setting_data`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so a failed delete still closes the transaction without
      // committing.
      super.endTransaction();
      // A full WAL checkpoint pushes pending pages into the main file. VACUUM then runs only
      // outside a transaction, since SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LocationDao locationDao() {
    // The fast path reads the volatile field without locking. The second null check inside the
    // lock makes sure only one instance is ever stored.
    if (locationDao != null) {
      return locationDao;
    } else {
      synchronized(this) {
        if(locationDao == null) {
          locationDao = new LocationDao_Impl(this);
        }
        return locationDao;
      }
    }
  }

  @Override
  public WifiDao wifiDao() {
    // Same lazy, lock-guarded creation as locationDao, sharing the lock on this database object.
    if (wifiDao != null) {
      return wifiDao;
    } else {
      synchronized(this) {
        if(wifiDao == null) {
          wifiDao = new WifiDao_Impl(this);
        }
        return wifiDao;
      }
    }
  }

  @Override
  public GnssSettingDao gnssSettingDao() {
    // Same lazy, lock-guarded creation, bound to this database instance for its queries.
    if (gnssSettingDao != null) {
      return gnssSettingDao;
    } else {
      synchronized(this) {
        if(gnssSettingDao == null) {
          gnssSettingDao = new GnssSettingDao_Impl(this);
        }
        return gnssSettingDao;
      }
    }
  }
}
