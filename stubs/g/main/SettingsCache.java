// Stand-in for the settings framework (not served): per group, the version and token of the
// settings last applied.
package g.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.news.common.settings.api.SettingsData;

public class SettingsCache {
    private final Context mContext;
    private final SharedPreferences mCache;

    private SettingsCache(Context context) {
        mContext = context;
        mCache = context.getSharedPreferences("settings_cache", Context.MODE_PRIVATE);
    }

    public static SettingsCache getInstance(Context context) {
        return new SettingsCache(context);
    }

    public int getVersion(String key) {
        return mCache.getInt(key + "_version", 0);
    }

    public void setVersion(String key, int version) {
        mCache.edit().putInt(key + "_version", version).apply();
    }

    public void saveToken(String key, String token) {
        mCache.edit().putString(key + "_token", token).apply();
    }

    /** Whether the token saved for key differs from that of the settings stored for id. */
    public boolean isTokenChanged(String key, String id) {
        SettingsData stored = SettingsFetcher.getInstance(mContext).loadSettings(id);
        return stored != null && !TextUtils.equals(stored.getToken(), mCache.getString(key + "_token", null));
    }
}
