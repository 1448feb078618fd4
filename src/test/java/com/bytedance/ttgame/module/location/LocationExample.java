/*
 * Drives the module the way a game would, printing results instead of asserting them. Host.start
 * gives the service, and a Robolectric activity is set up. Each asynchronous job gets a
 * Host.Result callback, and the request must be made before the Host.fix that supplies the
 * location it waits for. Only then is the result printed, since printing waits on it. POIs are
 * reported, searched, deleted and searched again. Finally the activity is torn down and the main
 * looper advanced, so the app-state listener sees the move to the background.
 */
package com.bytedance.ttgame.module.location;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.os.Looper;

import com.bytedance.bdlocation.utils.ActivityLifecycleUtils;
import com.bytedance.ttgame.module.location.api.ILocationService;
import com.bytedance.ttgame.module.location.api.model.lbs.LocationDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NearPoiDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NoDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.PoiFilter;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the module as a game does and calls every job of it, printing each result:
 * mvn -B test -Dtest=LocationExample
 */
@RunWith(RobolectricTestRunner.class)
public class LocationExample {
    private static final Gson GSON = new Gson();

    /**
     * Gson turns a null result into the text "null", so a missing value still prints.
     */
    private static void print(String job, Object result) {
        System.out.println(job + ": " + GSON.toJson(result));
    }

    /**
     * Chosen for Host.Result arguments. It prints the value when await() leaves one set, otherwise
     * the error.
     */
    private static void print(String job, Host.Result<?> result) throws InterruptedException {
        print(job, result.await().value != null ? result.value : result.error);
    }

    @Test
    public void run() throws Exception {
        // Installs the content provider that sets up the process lifecycle owner, which Android
        // would start with the app. Without it the process never reports going to the background.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ILocationService service = Host.start();
        ActivityLifecycleUtils.AppStateListener appState = background -> print("app in background", background);
        ActivityLifecycleUtils.addListener(appState);
        // setup() takes the activity through create, start and resume, so the module sees a game
        // in the foreground.
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = game.get();

        Host.Result<LocationDataResult> current = new Host.Result<>();
        service.requestAndUpdateCurrentLocation(activity, current);
        Host.fix(35.6895, 139.6917);
        print("requestAndUpdateCurrentLocation", current);
        print("getLocationByIp", service.getLocationByIp(activity));
        print("getLocationInfo", service.getLocationInfo(activity));

        // Each report is left pending and then completed by a fix at that point's latitude, which
        // gives the point its position. "gate" at 1.2810 is about 111 m from the search centre at
        // 1.2800, and "fountain" at 1.2830 is about 334 m away. Both lie inside the 1000 m radius.
        for (String[] point : new String[][]{{"gate", "1.2810"}, {"fountain", "1.2830"}}) {
            Host.Result<NoDataResult> report = new Host.Result<>();
            service.reportPoiData(activity, "landmarks", point[0], Collections.singletonMap("kind", "sight"), report);
            Host.fix(Double.parseDouble(point[1]), 103.8500);
            print("reportPoiData " + point[0], report);
        }
        List<PoiFilter> sights = Collections.singletonList(new PoiFilter("kind", "sight"));
        Host.Result<NearPoiDataResult> near = new Host.Result<>();
        service.getNearPoiData(activity, "landmarks", 1.2800, 103.8500, 1000, sights, near);
        Host.fix(1.2800, 103.8500);
        print("getNearPoiData", near);

        Host.Result<NoDataResult> delete = new Host.Result<>();
        // Deleting needs no activity and no fix, so its result is printed straight away.
        service.deletePoiPoint("landmarks", Arrays.asList("gate", "fountain"), delete);
        print("deletePoiPoint", delete);
        Host.Result<NearPoiDataResult> nearAfter = new Host.Result<>();
        service.getNearPoiData(activity, "landmarks", 1.2800, 103.8500, 1000, sights, nearAfter);
        Host.fix(1.2800, 103.8500);
        // Both keys were deleted, so this search should print an empty point list.
        print("getNearPoiData after delete", nearAfter);

        // The game leaves: the process goes to the background once the delayed stop runs.
        game.pause().stop().destroy();
        // 700 ms is the delay the lifecycle library waits after the last activity stops before it
        // reports the process stopped. Advancing the main looper by that much lets the delayed
        // stop run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Removed only after the looper has run, so the background event is printed first.
        ActivityLifecycleUtils.removeListener(appState);
    }
}
