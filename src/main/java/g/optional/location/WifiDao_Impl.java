/*
 * Keeps the given RoomDatabase and nothing more, as WifiDao declares no methods.
 */
package g.optional.location;

import android.arch.persistence.room.RoomDatabase;

public class WifiDao_Impl implements WifiDao {
  private final RoomDatabase __db;

  public WifiDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
