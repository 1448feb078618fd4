/*
 * Checks the Room schema of the location store in two ways. A fresh in-memory database is checked,
 * and so is a file on disk left at schema version 1 and then opened through
 * LocationDatabase.getInstance. Both must end with the three `*_data` tables. The version-1 row
 * must survive the upgrade, and clearAllTables must empty the tables. Each query goes through
 * offMain, so the database is only touched from a worker thread while the test thread blocks on
 * the answer.
 */
package com.bytedance.ttgame.module.location;

import static org.junit.Assert.assertEquals;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.bdlocation.store.db.LocationDatabase;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Room asserts that it is used off the main thread. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(work).get();
        } finally {
            worker.shutdown();
        }
    }

    private static String tables(RoomDatabase database) {
        StringBuilder names = new StringBuilder();
        // GLOB '*_data' leaves out SQLite's own tables and any table Room keeps for itself. ORDER
        // BY name makes the joined string stable, so it can be compared whole.
        try (Cursor cursor = database.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name GLOB '*_data' ORDER BY name", null)) {
            while (cursor.moveToNext()) {
                names.append(cursor.getString(0)).append(' ');
            }
        }
        // Each name is followed by a space, and trim drops the last one, giving "a b c". No
        // matching table gives an empty string.
        return names.toString().trim();
    }

    private static int rows(RoomDatabase database, String table) {
        // The table name is put straight into the SQL text, so only literal names from these tests
        // go here. COUNT(*) always yields exactly one row, so moveToFirst always has a row to
        // read.
        try (Cursor cursor = database.query("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void aNewDatabaseHasAllTables() throws Exception {
        LocationDatabase database = Room.inMemoryDatabaseBuilder(context, LocationDatabase.class).build();
        assertEquals("gnss_setting_data location_data wifi_data", offMain(() -> tables(database)));
    }

    @Test
    public void aVersionOneFileIsMigratedAndClearedWholly() throws Exception {
        // The count of 1 asserted below only holds if getInstance opens this same file name, so
        // the hand-built version-1 file is the one being upgraded.
        File file = context.getDatabasePath("location.db");
        // The app's database folder may not exist yet in a fresh Robolectric application, and
        // openOrCreateDatabase would fail without it.
        file.getParentFile().mkdirs();
        // Try-with-resources closes the file before Room opens it. setVersion(1) writes SQLite's
        // user_version, which is what makes Room treat the file as version 1.
        try (SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            v1.execSQL("CREATE TABLE `wifi_data` (`unique_id` TEXT NOT NULL, `wifi_list` TEXT, "
                    + "`collect_time` INTEGER NOT NULL, PRIMARY KEY(`unique_id`))");
            v1.execSQL("INSERT INTO wifi_data VALUES ('home', '[]', 1)");
            v1.setVersion(1);
        }

        LocationDatabase database = LocationDatabase.getInstance(context);
        assertEquals("gnss_setting_data location_data wifi_data", offMain(() -> tables(database)));
        assertEquals(1, (int) offMain(() -> rows(database, "wifi_data")));
        // clearAllTables also runs inside offMain, because Room refuses main-thread use for it
        // just as it does for queries.
        assertEquals(0, (int) offMain(() -> {
            database.clearAllTables();
            return rows(database, "wifi_data");
        }));
    }
}
