/*
 * Keeps the given RoomDatabase and nothing more, as GnssSettingDao declares no methods.
 */
package g.optional.location;

import android.arch.persistence.room.RoomDatabase;

public class GnssSettingDao_Impl implements GnssSettingDao {
  private final RoomDatabase __db;

  public GnssSettingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
