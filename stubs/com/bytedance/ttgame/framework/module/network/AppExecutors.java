// Stand-in for the SDK's network module (not served): the executors the SDK calls back on.
package com.bytedance.ttgame.framework.module.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();
    private final Executor mainThread = new Handler(Looper.getMainLooper())::post;

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    /** Posts to the main looper. */
    public Executor mainThread() {
        return mainThread;
    }
}
