/*
 * Writes info-level messages via Timber under the tag LocationSDK; without a planted tree they are
 * dropped.
 */
package gsdk.optional.location;

import timber.log.Timber;

public final class LocationLogger {
    private static final String TAG = "LocationSDK";

    private LocationLogger() {
    }

    public static void log(String message) {
        Timber.tag(TAG).i(message);
    }
}
