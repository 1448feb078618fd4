/*
 * Brings up the module as a game would. start runs the SdkServer, sets the app id, the GeoName
 * flag and a login, grants PERMISSIONS, initialises the service and returns it. fix feeds GPS
 * positions to the shadow LocationManager, and Result collects a callback's answer while await
 * pumps the main looper.
 */
package com.bytedance.ttgame.module.location;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.module.location.api.ILocationService;
import com.bytedance.ttgame.module.location.api.callback.LbsCallback;
import com.bytedance.ttgame.module.location.api.model.lbs.ErrorRep;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import gsdk.server.SdkServer;

import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part under Robolectric: the server stand-in, the game's config and login, the
 * location permissions, the device's fixes, and waiting for the module's answers.
 */
final class Host {
    /**
     * Granted in start, so permission checks such as LocationPermissionUtil's find none missing
     * and call back at once.
     */
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE};

    private Host() {
    }

    /** Starts the host and returns the initialised module as the game gets it. */
    static ILocationService start() throws IOException {
        SdkServer.start();
        SdkCoreData.getInstance().getConfig().appId = "example-app";
        // The flag that LocationDataHelper.isGeoNameIdEnabled reads.
        SdkCoreData.getInstance().getConfig().geoNameIdEnabled = true;
        GameSdkConfig.login("player-1", "token-1");
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(PERMISSIONS);
        ILocationService service = ServiceManager.get().getService(ILocationService.class);
        service.initLocationSDK(application);
        return service;
    }

    static Activity activity() {
        // setup moves the activity through create, start and resume, so it is in the foreground.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The device's GPS reports this position. */
    static void fix(double lat, double lng) {
        // GPS is the provider BDLocationClient registers in every mode.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(fix);
    }

    static class Result<T> implements LbsCallback<T> {
        /**
         * volatile: the answer may be written on a worker thread, as BDLocationClient's success
         * path does, while await polls on the test thread.
         */
        volatile T value;
        volatile ErrorRep error;

        @Override
        public void onSuccess(T result) {
            value = result;
        }

        @Override
        public void onFailed(ErrorRep error) {
            this.error = error;
        }

        /** Runs the main looper until the answer comes, 10 s at the most. */
        Result<T> await() throws InterruptedException {
            long deadline = System.currentTimeMillis() + 10_000;
            // Stops at the first answer of either kind or at the deadline; after a timeout both
            // fields stay null, so callers must check them.
            while (value == null && error == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                // The sleep lets worker threads make progress between idles; with no answer the
                // loop runs about 10 s of such rounds.
                Thread.sleep(10);
            }
            return this;
        }
    }
}
