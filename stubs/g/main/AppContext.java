// Stand-in for the SDK's settings framework (not served): the application it works in.
package g.main;

import android.content.Context;

public final class AppContext {
    private static Context sContext;

    private AppContext() {
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }
}
