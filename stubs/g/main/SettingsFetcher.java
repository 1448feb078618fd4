// Stand-in for the settings framework (not served): the settings payloads the framework has
// stored on the device, by id, in SharedPreferences "settings_local" as {"data": {...}, "token": "..."}.
package g.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.SettingsData;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsFetcher {
    private final SharedPreferences mLocal;

    private SettingsFetcher(Context context) {
        mLocal = context.getSharedPreferences("settings_local", Context.MODE_PRIVATE);
    }

    public static SettingsFetcher getInstance(Context context) {
        return new SettingsFetcher(context);
    }

    /** The settings stored for id, null if none. */
    public SettingsData loadSettings(String id) {
        String stored = mLocal.getString(id, null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            return new SettingsData(json.optJSONObject("data"), json.optString("token"));
        } catch (JSONException e) {
            return null;
        }
    }
}
