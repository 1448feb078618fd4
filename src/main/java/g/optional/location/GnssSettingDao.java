package g.optional.location;

import android.arch.persistence.room.Dao;

/**
 * Access to gnss_setting_data; the module runs no query on it yet.
 */
@Dao
public interface GnssSettingDao {
}
