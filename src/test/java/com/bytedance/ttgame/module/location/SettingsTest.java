/*
 * Tests the generated LocationSetting implementation over a SettingsStorage named "locationsdk".
 * It checks the defaults, how payloads are merged, and when settings stored on the device are
 * reloaded. It also checks that initLocationSDK copies the settings into BDLocationConfig.
 * storeLocally writes settings in the form the framework keeps for the next start, and
 * updateSettings(null) is the call that reads them back.
 */
package com.bytedance.ttgame.module.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.setting.LocationSetting;
import com.bytedance.bdlocation.setting.LocationSetting$$Impl;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.module.location.api.ILocationService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import g.main.AppContext;
import g.main.SettingsStorage;
import gsdk.main.SettingsProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private LocationSetting settings;

    @Before
    public void setUp() {
        // Set before the settings are built. AppContext keeps the application context for the
        // settings code to use.
        AppContext.setContext(application);
        // A new implementation is built in every test, so values held in memory do not carry over
        // between tests.
        settings = new LocationSetting$$Impl(new SettingsStorage(application, "locationsdk"));
    }

    /**
     * The token identifies the payload version. Reloading settings stored on the device depends on
     * it.
     */
    private static SettingsData payload(String json, String token) throws Exception {
        return new SettingsData(new JSONObject(json), token);
    }

    /** What the settings framework has stored on the device for the next start. */
    private void storeLocally(String json, String token) {
        // commit() writes synchronously, so the updateSettings(null) that follows already sees the
        // new JSON.
        application.getSharedPreferences("settings_local", Context.MODE_PRIVATE).edit()
                .putString("", "{\"data\":" + json + ",\"token\":\"" + token + "\"}").commit();
    }

    @Test
    public void payloadsAreStoredOverTheDefaultsAndKeptUntilSent() throws Exception {
        // These are the defaults before any payload arrives.
        assertEquals(600, settings.reportIntervalSeconds());
        assertFalse(settings.reportGPS());

        // report_gps is sent as 1 and report_poi_list as 0. Number values read as booleans, with
        // non-zero meaning true.
        settings.updateSettings(payload("{\"report_gps\":1,\"report_poi_list\":0,\"report_at_start\":true,"
                + "\"report_wifi_max\":5,\"report_interval_seconds\":60}", "t1"));
        assertTrue(settings.reportGPS());
        assertFalse(settings.reportPoi());
        assertTrue(settings.reportAtStart());
        assertEquals(5, settings.reportWifiMax());

        // The second payload carries only report_wifi_max. The interval of 60 and report_gps set
        // to true from the first payload remain. So a payload is merged over what is stored rather
        // than replacing it, and 0 is stored as a real value instead of falling back to a default.
        settings.updateSettings(payload("{\"report_wifi_max\":0}", "t2"));
        assertEquals(0, settings.reportWifiMax());
        assertEquals(60, settings.reportIntervalSeconds());
        assertTrue(settings.reportGPS());
    }

    @Test
    public void storedSettingsAreReloadedOnlyWhenVersionOrTokenChanged() {
        // Token "a" is new, so the stored report_bss_max of 3 is loaded.
        storeLocally("{\"report_bss_max\":3}", "a");
        settings.updateSettings(null);
        assertEquals(3, settings.reportBssMax());

        // The data changes to 4 but the token is still "a", so nothing is reloaded and 3 remains.
        storeLocally("{\"report_bss_max\":4}", "a");
        settings.updateSettings(null);
        assertEquals(3, settings.reportBssMax());

        // The token changes to "b", so the stored 4 is loaded.
        storeLocally("{\"report_bss_max\":4}", "b");
        settings.updateSettings(null);
        assertEquals(4, settings.reportBssMax());
    }

    @Test
    public void initCarriesTheSettingsIntoTheLocationClient() throws Exception {
        // ServiceManager finds the implementation through ServiceLoader and keeps one instance per
        // type.
        ILocationService service = ServiceManager.get().getService(ILocationService.class);
        service.initLocationSDK(application);
        SettingsProvider.obtain(LocationSetting.class).updateSettings(payload("{\"report_bss_max\":3,"
                + "\"report_wifi_max\":0,\"report_interval_seconds\":120,\"report_gps\":1}", "t"));
        // Init runs again after the payload is pushed. The values asserted below come from that
        // payload, so it is this second call that carries them into BDLocationConfig.
        service.initLocationSDK(application);

        // report_bss_max of 3 sets the base-station count and turns base-site upload on.
        // report_wifi_max of 0 turns Wi-Fi upload off. An interval of 120 and report_gps of 1 are
        // copied as they are. The base URL is the SDK server's.
        assertTrue(BDLocationConfig.isUploadBaseSite());
        assertEquals(3, BDLocationConfig.getBssNum());
        assertFalse(BDLocationConfig.isUploadWIFI());
        assertEquals(120, BDLocationConfig.getUploadInterval());
        assertTrue(BDLocationConfig.isUploadGPS());
        assertEquals(ChannelConstants.GSDK_SERVER_URL, BDLocationConfig.getBaseUrl());
        assertSame(application, BDLocationConfig.getContext());
    }
}
