/*
 * Serves the location SDK's feature switches and limits from a key-value store, and refreshes that
 * store from an app-settings JSON payload. Each getter marks its key as exposed through the shared
 * ExposedManager. It then returns the stored value, or a fixed default when the key is absent:
 * false, 0, or 600 for the report interval. updateSettings writes whichever known keys the payload
 * carries, applies the store once and records the payload's token. Getters read the same store, so
 * values that updateSettings writes show up through them.
 */
package com.bytedance.bdlocation.setting;

import com.bytedance.news.common.settings.api.SettingsData;
import com.google.gson.Gson;

import g.main.SettingsStorage;
import g.main.ExposedManager;
import g.main.AppContext;
import g.main.InstanceCreator;
import g.main.JsonUtils;
import g.main.SettingsCache;
import g.main.SettingsFetcher;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class LocationSetting$$Impl implements LocationSetting {
  /**
   * Compared in updateSettings with the version cached under this setting group's key. A mismatch
   * triggers a reload of the local settings.
   */
  private static final int VERSION = -33653570;

  private static final Gson GSON = new Gson();

  private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<String, Object>();

  private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<String, Object>();

  private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();

  private SettingsStorage mStorage;

  private ExposedManager mExposedManager;

  private final InstanceCreator mInstanceCreator =
      new InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
          return null;
        }
      };

  /**
   * The storage is passed in and shared with updateSettings. The exposure manager is looked up
   * once through the application context.
   */
  public LocationSetting$$Impl(SettingsStorage storage) {
    mStorage = storage;
    mExposedManager = ExposedManager.getInstance(AppContext.getContext());
  }

  @Override
  public boolean requestGPS() {
    // Exposure is recorded before the read, on every call, including calls that fall back to the
    // default.
    mExposedManager.markExposed("request_gps");
    boolean result;
      // The contains check separates an absent key from a stored false, so only an absent key
      // yields the default.
      if (mStorage.contains("request_gps")) {
          result = mStorage.getBoolean("request_gps");
      } else {
          result = false;
      }
    return result;
  }

  @Override
  public boolean requestNetwork() {
    mExposedManager.markExposed("request_network");
    boolean result;
      if (mStorage.contains("request_network")) {
          result = mStorage.getBoolean("request_network");
      } else {
          result = false;
      }
    return result;
  }

  @Override
  public boolean reportGPS() {
    mExposedManager.markExposed("report_gps");
    boolean result;
      if (mStorage.contains("report_gps")) {
          result = mStorage.getBoolean("report_gps");
      } else {
          result = false;
      }
    return result;
  }

  @Override
  public int reportBssMax() {
    // Int settings follow the same pattern, with 0 when the key has never been written.
    mExposedManager.markExposed("report_bss_max");
    int result;
      if (mStorage.contains("report_bss_max")) {
          result = mStorage.getInt("report_bss_max");
      } else {
          result = 0;
      }
    return result;
  }

  @Override
  public int reportWifiMax() {
    mExposedManager.markExposed("report_wifi_max");
    int result;
      if (mStorage.contains("report_wifi_max")) {
          result = mStorage.getInt("report_wifi_max");
      } else {
          result = 0;
      }
    return result;
  }

  @Override
  public int reportIntervalSeconds() {
    mExposedManager.markExposed("report_interval_seconds");
    int result;
      if (mStorage.contains("report_interval_seconds")) {
          result = mStorage.getInt("report_interval_seconds");
      } else {
          // 600 applies only when the key is absent. A stored 0 is returned as 0, not replaced by
          // 600.
          result = 600;
      }
    return result;
  }

  @Override
  public boolean reportAtStart() {
    mExposedManager.markExposed("report_at_start");
    boolean result;
      if (mStorage.contains("report_at_start")) {
          result = mStorage.getBoolean("report_at_start");
      } else {
          result = false;
      }
    return result;
  }

  @Override
  public boolean uploadMccAndSystemRegionInfo() {
    // The key differs from the method name. Renaming it means changing this getter and the
    // matching block in updateSettings together.
    mExposedManager.markExposed("report_device_info");
    boolean result;
      if (mStorage.contains("report_device_info")) {
          result = mStorage.getBoolean("report_device_info");
      } else {
          result = false;
      }
    return result;
  }

  @Override
  public boolean reportPoi() {
    mExposedManager.markExposed("report_poi_list");
    boolean result;
      if (mStorage.contains("report_poi_list")) {
          result = mStorage.getBoolean("report_poi_list");
      } else {
          result = false;
      }
    return result;
  }

  @Override
  public boolean reportAoi() {
    mExposedManager.markExposed("report_aoi_list");
    boolean result;
      if (mStorage.contains("report_aoi_list")) {
          result = mStorage.getBoolean("report_aoi_list");
      } else {
          result = false;
      }
    return result;
  }

  /**
   * A null argument means the caller has no fresh payload. The cache then decides whether a reload
   * from the fetcher is needed before anything is written.
   */
  public void updateSettings(SettingsData settings) {
      SettingsCache settingsCache = SettingsCache.getInstance(AppContext.getContext());
      if (settings == null){
          // Reload the locally stored settings when the version or the stored token differs
          if (VERSION != settingsCache.getVersion("locationsdk_com.bytedance.bdlocation.setting.LocationSetting")) {
              // The new version is stored before loading, so a later null call with an unchanged
              // version reaches the token check instead.
              settingsCache.setVersion("locationsdk_com.bytedance.bdlocation.setting.LocationSetting", VERSION);
              settings = SettingsFetcher.getInstance(AppContext.getContext()).loadSettings("");
          } else if (settingsCache.isTokenChanged("locationsdk_com.bytedance.bdlocation.setting.LocationSetting","")){
              settings = SettingsFetcher.getInstance(AppContext.getContext()).loadSettings("");
          }
      }
      // Nothing is written and no token is saved when no payload was passed or loaded.
      if (settings == null){
          return;
      }
      JSONObject jsonData = settings.getAppSettings();
      // A payload without app settings still reaches apply and the token save below.
      if (jsonData != null) {
          // Only keys present in the JSON are overwritten. Missing keys keep their earlier stored
          // values rather than reverting to the getter defaults.
          if (jsonData.has("request_gps")) {
              mStorage.putBoolean("request_gps", JsonUtils.readBoolean(jsonData, "request_gps"));
          }
          if (jsonData.has("request_network")) {
              mStorage.putBoolean("request_network", JsonUtils.readBoolean(jsonData, "request_network"));
          }
          if (jsonData.has("report_gps")) {
              mStorage.putBoolean("report_gps", JsonUtils.readBoolean(jsonData, "report_gps"));
          }
          if (jsonData.has("report_bss_max")) {
              // optInt yields 0 when the value cannot be read as a number. For example, "abc"
              // would store 0.
              mStorage.putInt("report_bss_max", jsonData.optInt("report_bss_max"));
          }
          if (jsonData.has("report_wifi_max")) {
              mStorage.putInt("report_wifi_max", jsonData.optInt("report_wifi_max"));
          }
          if (jsonData.has("report_interval_seconds")) {
              mStorage.putInt("report_interval_seconds", jsonData.optInt("report_interval_seconds"));
          }
          if (jsonData.has("report_at_start")) {
              mStorage.putBoolean("report_at_start", JsonUtils.readBoolean(jsonData, "report_at_start"));
          }
          if (jsonData.has("report_device_info")) {
              mStorage.putBoolean("report_device_info", JsonUtils.readBoolean(jsonData, "report_device_info"));
          }
          if (jsonData.has("report_poi_list")) {
              mStorage.putBoolean("report_poi_list", JsonUtils.readBoolean(jsonData, "report_poi_list"));
          }
          if (jsonData.has("report_aoi_list")) {
              mStorage.putBoolean("report_aoi_list", JsonUtils.readBoolean(jsonData, "report_aoi_list"));
          }
      }
      // Applied once after all puts, so the whole batch of changes is committed together.
      mStorage.apply();
      // The token is saved after the values are applied, so it marks this payload as the one the
      // store now reflects.
      settingsCache.saveToken("locationsdk_com.bytedance.bdlocation.setting.LocationSetting", settings.getToken());
  }
}
