/*
 * Room entity: one Wi-Fi list text per unique id, with its collection time.
 */
package g.optional.location;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A row of wifi_data, as LocationDatabase_Impl creates the table.
 */
@Entity(tableName = "wifi_data")
public class WifiEntity {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "unique_id")
    public String uniqueId;

    @ColumnInfo(name = "wifi_list")
    public String wifiList;

    @ColumnInfo(name = "collect_time")
    public long collectTime;
}
