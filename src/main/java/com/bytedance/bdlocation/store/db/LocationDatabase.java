/*
 * Declares the location Room database at schema version 3, with three entities and one access
 * object for each. A single process-wide instance is built lazily on the application context, with
 * migrations that bring version 1 and 2 files forward by creating missing tables.
 */
package com.bytedance.bdlocation.store.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;

import g.optional.location.GnssSettingDao;
import g.optional.location.WifiDao;
import g.optional.location.LocationDao;
import g.optional.location.WifiEntity;
import g.optional.location.GnssSettingEntity;
import g.optional.location.LocationEntity;

@Database(entities = {LocationEntity.class, GnssSettingEntity.class, WifiEntity.class}, version = 3, exportSchema = false)
public abstract class LocationDatabase extends RoomDatabase {
    public abstract LocationDao locationDao();
    public abstract WifiDao wifiDao();
    public abstract GnssSettingDao gnssSettingDao();

    private static final String DATABASE_NAME = "location.db";
    private static volatile LocationDatabase instance;

    // Double-checked locking on a volatile field means the first caller builds the database and
    // later callers skip the lock.
    public static LocationDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (LocationDatabase.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding an activity.
                    // Migrations chain, so a version 1 file runs 1→2, then 2→3.
                    instance = Room.databaseBuilder(context.getApplicationContext(), LocationDatabase.class, DATABASE_NAME)
                            .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                            .build();
                }
            }

        }
        return instance;
    }

    // IF NOT EXISTS makes this a no-op when the table already exists. The column types and NOT
    // NULL flags must match what validateMigration expects.
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `location_data` (`unique_id` TEXT NOT NULL, " +
                    "`location_info` TEXT, `collect_time` INTEGER NOT NULL, PRIMARY KEY(`unique_id`))");
        }
    };

    // Adds the GNSS settings table with the same layout as location_data, using update_time in
    // place of collect_time.
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `gnss_setting_data` (`unique_id` TEXT NOT NULL, " +
                    "`setting` TEXT, `update_time` INTEGER NOT NULL, PRIMARY KEY(`unique_id`))");
        }
    };

}
