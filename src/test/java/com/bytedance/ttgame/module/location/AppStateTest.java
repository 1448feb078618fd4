/*
 * Checks under Robolectric that an app-state listener added after LocationSdkInitializer.init
 * hears false once an activity is up and true once the last one has left. After the listener is
 * removed, it hears nothing.
 */
package com.bytedance.ttgame.module.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.os.Looper;

import com.bytedance.bdlocation.utils.ActivityLifecycleUtils;

import gsdk.optional.location.LocationSdkInitializer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStateTest {

    /** ProcessLifecycleOwner reports the stop of the last activity 700 ms after it. */
    private static void leave(ActivityController<Activity> activity) {
        activity.pause().stop().destroy();
        // idleFor advances the paused main looper's clock and runs what falls due, so the delayed
        // report arrives before the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    @Test
    public void listenersHearForegroundAndBackgroundUntilRemoved() {
        // Runs the ProcessLifecycleOwner initializer, whose process lifecycle the app-state
        // reports in this test follow.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        LocationSdkInitializer.init(RuntimeEnvironment.getApplication());
        List<Boolean> heard = new ArrayList<>();
        ActivityLifecycleUtils.AppStateListener listener = heard::add;
        ActivityLifecycleUtils.addListener(listener);

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // Only the last value is checked, so the test does not depend on how many reports setup
        // causes.
        assertEquals(false, heard.get(heard.size() - 1));
        leave(activity);
        assertEquals(true, heard.get(heard.size() - 1));

        ActivityLifecycleUtils.removeListener(listener);
        heard.clear();
        // A full start-and-leave cycle after removal must add nothing.
        leave(Robolectric.buildActivity(Activity.class).setup());
        assertTrue(heard.isEmpty());
    }
}
