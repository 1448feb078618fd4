// Stand-in for the settings framework (not served): records which settings the app has read.
package g.main;

import android.content.Context;
import android.content.SharedPreferences;

public class ExposedManager {
    private final SharedPreferences mExposed;

    private ExposedManager(Context context) {
        mExposed = context.getSharedPreferences("settings_exposed", Context.MODE_PRIVATE);
    }

    public static ExposedManager getInstance(Context context) {
        return new ExposedManager(context);
    }

    public void markExposed(String key) {
        mExposed.edit().putBoolean(key, true).apply();
    }
}
