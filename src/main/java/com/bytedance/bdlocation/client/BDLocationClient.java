/*
 * Gets one device fix, looks up its place on the location server and delivers at most one outcome.
 * getLocation registers a listener on GPS, and on network in mode 2, and posts a timeout on the
 * main looper. The first fix unregisters the listener and starts a worker thread that calls ask.
 * Success, failure and timeout race through mFinished, so only the first reaches the Callback.
 */
package com.bytedance.bdlocation.client;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.bytedance.bdlocation.BDLocation;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One-shot location client: asks the device for one fix, then asks the location server at
 * BDLocationConfig's base URL for the place of that fix, and delivers the result once.
 */
public class BDLocationClient {
    /** GPS and network; any other mode asks GPS alone. */
    public static final int MODE_GPS_AND_NETWORK = 2;

    private final String mBusiness;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * compareAndSet on this flag picks the single winner among success, failure and timeout.
     */
    private final AtomicBoolean mFinished = new AtomicBoolean();
    private int mMode;
    /**
     * Milliseconds; left at 0 it makes the timeout due at once.
     */
    private int mTimeOut;
    private LocationManager mManager;
    private LocationListener mListener;
    private Runnable mTimeoutTask;

    public interface Callback {
        void onLocationChanged(@Nullable BDLocation location);

        void onError(@Nullable BDLocationException e);
    }

    public BDLocationClient(String business) {
        mBusiness = business;
    }

    public BDLocationClient setLocationMode(int mode) {
        mMode = mode;
        return this;
    }

    public BDLocationClient setLocationTimeOut(int timeOutMillis) {
        mTimeOut = timeOutMillis;
        return this;
    }

    public void getLocation(Callback callback) {
        mManager = (LocationManager) BDLocationConfig.getContext().getSystemService(Context.LOCATION_SERVICE);
        mTimeoutTask = () -> fail(callback, mBusiness + ": no location within " + mTimeOut + " ms");
        mListener = fix -> {
            // One listener serves both providers, so this unregisters both and keeps later fixes
            // from starting more look-ups.
            mManager.removeUpdates(mListener);
            // ask blocks on the network, so it runs off the main thread; onLocationChanged is then
            // called on this worker thread, not the main one.
            new Thread(() -> {
                try {
                    BDLocation location = ask("location/place?latitude=" + fix.getLatitude() + "&longitude=" + fix.getLongitude(), fix, BDLocation.class);
                    if (mFinished.compareAndSet(false, true)) {
                        mHandler.removeCallbacks(mTimeoutTask);
                        callback.onLocationChanged(location);
                    }
                } catch (IOException | RuntimeException e) {
                    // Covers I/O errors and runtime ones, such as a reply that is not a JSON
                    // object.
                    fail(callback, "location server: " + e.getMessage());
                }
            }, "bdlocation-" + mBusiness).start();
        };
        mManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mListener, Looper.getMainLooper());
        if (mMode == MODE_GPS_AND_NETWORK) {
            mManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mListener, Looper.getMainLooper());
        }
        mHandler.postDelayed(mTimeoutTask, mTimeOut);
    }

    /**
     * Needs getLocation to have run first, since that sets mManager, mListener and mTimeoutTask;
     * setting the flag stops any later callback.
     */
    public void stopLocation() {
        mFinished.set(true);
        mHandler.removeCallbacks(mTimeoutTask);
        mManager.removeUpdates(mListener);
    }

    private void fail(Callback callback, String message) {
        // The flag is claimed before stopLocation, which sets it too; in the other order onError
        // would never run.
        if (mFinished.compareAndSet(false, true)) {
            stopLocation();
            callback.onError(new BDLocationException(message));
        }
    }

    /**
     * GETs path from the location server and reads its JSON place as type; the position of fix,
     * when given, is the place's position. Blocks: call it off the main thread.
     */
    public static <T> T ask(String path, @Nullable android.location.Location fix, Class<T> type) throws IOException {
        // Base URL and path are joined without a separator; a null base URL gives a malformed URL,
        // thrown as MalformedURLException, an IOException.
        HttpURLConnection connection = (HttpURLConnection) new URL(BDLocationConfig.getBaseUrl() + path).openConnection();
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        // getInputStream throws IOException for HTTP error statuses, so only a successful reply is
        // parsed.
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject place = JsonParser.parseReader(reader).getAsJsonObject();
            if (fix != null) {
                place.addProperty("latitude", fix.getLatitude());
                place.addProperty("longitude", fix.getLongitude());
            }
            return new Gson().fromJson(place, type);
        } finally {
            connection.disconnect();
        }
    }
}
