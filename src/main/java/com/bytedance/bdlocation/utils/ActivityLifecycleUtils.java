/*
 * Turns process-wide lifecycle events into app foreground and background notifications. Once
 * registerLifecycleObserver attaches an instance to the process lifecycle, onStart and onStop pass
 * a boolean to each listener in the shared static list. Adding, removing and notifying all take
 * the class lock, so listeners run while that lock is held.
 */
package com.bytedance.bdlocation.utils;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.support.annotation.NonNull;

import com.bytedance.bdlocation.Util;

import gsdk.optional.location.LocationLogger;

import java.util.ArrayList;
import java.util.List;

public final class ActivityLifecycleUtils implements DefaultLifecycleObserver {
    /**
     * Shared by every instance. It is only read or changed inside
     * synchronized(ActivityLifecycleUtils.class) blocks.
     */
    private static List<AppStateListener> listeners = new ArrayList<>();

    public interface AppStateListener {
        void onAppStateChanged(boolean appBackground);
    }

    private ActivityLifecycleUtils() {
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        LocationLogger.log("LifecycleObserver onAppForeground");
        // false means the process has come to the foreground.
        notifyListeners(false);
    }


    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        LocationLogger.log("LifecycleObserver onAppBackground");
        // true means the process has gone to the background.
        notifyListeners(true);
    }

    public static void registerLifecycleObserver() {
        // Each call adds a new observer instance, so calling it twice delivers every event twice
        // to each listener.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ActivityLifecycleUtils());
    }

    public static void addListener(AppStateListener listener) {
        synchronized (ActivityLifecycleUtils.class) {
            // Duplicates are kept. A listener added twice is notified twice, and each
            // removeListener call removes one entry.
            listeners.add(listener);
        }
    }

    public static void removeListener(AppStateListener listener) {
        synchronized (ActivityLifecycleUtils.class) {
            listeners.remove(listener);
        }
    }

    private static void notifyListeners(boolean background) {
        synchronized (ActivityLifecycleUtils.class) {
            if (!Util.isEmpty(listeners)) {
                // A listener must not add or remove listeners from inside its callback. The lock
                // is reentrant, so the list would change during the loop and the ArrayList
                // iterator would throw ConcurrentModificationException.
                for (AppStateListener listener : listeners) {
                    listener.onAppStateChanged(background);
                }
            }
        }
    }
}
