/*
 * Room entity: one stored location text per unique id, with its collection time.
 */
package g.optional.location;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A row of location_data, as LocationDatabase_Impl creates the table.
 */
@Entity(tableName = "location_data")
public class LocationEntity {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "unique_id")
    public String uniqueId;

    @ColumnInfo(name = "location_info")
    public String locationInfo;

    @ColumnInfo(name = "collect_time")
    public long collectTime;
}
