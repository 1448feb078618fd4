/*
 * Blocking place look-ups through BDLocationClient.ask that turn I/O failures into null with a
 * logged warning; call them off the main thread.
 */
package gsdk.main;

import android.content.Context;
import android.location.LocationManager;

import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ttgame.sdk.module.location.model.Location;

import java.io.IOException;

import timber.log.Timber;

/**
 * Synchronous place look-ups on the location server; null when there is no answer.
 */
public final class LocationDataHelper {
    private static final String TAG = "LocationDataHelper";

    private LocationDataHelper() {
    }

    /** The place of the device's IP address. */
    public static Location getLocationByIp(Context context) {
        // No fix is passed, so the coordinates are the server's, or 0.0 when absent.
        return ask("location/ip", null);
    }

    /** The place of the device's last known position. */
    public static Location getLocationInfo(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Cached fixes only, GPS first and then network; no new fix is requested, so the result
        // may be old.
        android.location.Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (fix == null) {
            fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // Neither provider has a fix, so the server is not asked.
        if (fix == null) {
            return null;
        }
        return ask("location/place?latitude=" + fix.getLatitude() + "&longitude=" + fix.getLongitude(), fix);
    }

    public static boolean isGeoNameIdEnabled() {
        // Read from the core config on every call.
        return SdkCoreData.getInstance().getConfig().geoNameIdEnabled;
    }

    private static Location ask(String path, android.location.Location fix) {
        try {
            return BDLocationClient.ask(path, fix, Location.class);
        } catch (IOException e) {
            Timber.tag(TAG).w(e, "no place for %s", path);
            return null;
        }
    }
}
