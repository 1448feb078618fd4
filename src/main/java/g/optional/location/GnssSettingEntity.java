/*
 * Room entity: one setting text per unique id, with its update time.
 */
package g.optional.location;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A row of gnss_setting_data, as LocationDatabase_Impl creates the table.
 */
@Entity(tableName = "gnss_setting_data")
public class GnssSettingEntity {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "unique_id")
    public String uniqueId;

    @ColumnInfo(name = "setting")
    public String setting;

    @ColumnInfo(name = "update_time")
    public long updateTime;
}
