package g.optional.location;

import android.arch.persistence.room.Dao;

/**
 * Access to wifi_data; the module runs no query on it yet.
 */
@Dao
public interface WifiDao {
}
