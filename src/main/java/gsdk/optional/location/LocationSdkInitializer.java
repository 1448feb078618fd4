package gsdk.optional.location;

import android.app.Application;

import com.bytedance.bdlocation.utils.ActivityLifecycleUtils;

import g.main.AppContext;

/**
 * Hands the application to the settings framework and starts the app-state listener.
 */
public final class LocationSdkInitializer {

    private LocationSdkInitializer() {
    }

    public static void init(Application application) {
        AppContext.setContext(application);
        // Without this, ActivityLifecycleUtils listeners hear no foreground or background change,
        // as AppStateTest shows.
        ActivityLifecycleUtils.registerLifecycleObserver();
    }
}
