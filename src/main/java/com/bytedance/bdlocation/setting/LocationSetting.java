/*
 * Declares the location SDK's settings. Each method binds one storage key to a default value and a
 * converter, and LocationSetting$$Impl reads the same keys with matching fallbacks.
 */
package com.bytedance.bdlocation.setting;

import com.bytedance.news.common.settings.api.annotation.ISettings;

import g.main.SettingItem;
import g.main.SettingsGroup;
import g.main.ConvertWith;
import g.main.SettingConverter;

/**
 * This storage key is the "locationsdk" prefix of the group key that the implementation's cache
 * version and token use.
 */
@SettingsGroup(storageKey = "locationsdk")
public interface LocationSetting extends ISettings {

    @SettingItem(key = "request_gps", desc = "数据获取权限，是否开启GPS精细获取", owner = "alex.morgan", defaultBoolean = false)
    @ConvertWith(SettingConverter.class)
    boolean requestGPS();

    @SettingItem(key = "request_network", desc = "数据获取权限，是否开启GPS精细获取", owner = "alex.morgan", defaultBoolean = false)
    @ConvertWith(SettingConverter.class)
    boolean requestNetwork();

    @SettingItem(key = "report_gps", desc = "数据获取，是否上报GPS", owner = "alex.morgan", defaultInt = 0)
    @ConvertWith(SettingConverter.class)
    boolean reportGPS();

    /**
     * Despite the yes/no description, this is an int limit read as a number, with 0 when it is
     * unset.
     */
    @SettingItem(key = "report_bss_max", desc = "数据上报，是否上报基站信息", owner = "alex.morgan", defaultInt = 0)
    @ConvertWith(SettingConverter.class)
    int reportBssMax();

    @SettingItem(key = "report_wifi_max", desc = "数据上报，是否上报wifi信息", owner = "alex.morgan", defaultInt = 0)
    @ConvertWith(SettingConverter.class)
    int reportWifiMax();

    /**
     * Interval in seconds. The default 600 equals ten minutes.
     */
    @SettingItem(key = "report_interval_seconds", desc = "数据上报间隔时间(秒)", owner = "alex.morgan", defaultInt = 600)
    @ConvertWith(SettingConverter.class)
    int reportIntervalSeconds();

    @SettingItem(key = "report_at_start", desc = "是否冷启动就开始上报信息", owner = "alex.morgan", defaultBoolean = false)
    @ConvertWith(SettingConverter.class)
    boolean reportAtStart();

    /**
     * The key name differs from the method name. The implementation reads and writes
     * "report_device_info".
     */
    @SettingItem(key = "report_device_info", desc = "是否上报设备的mcc/mnc，系统的地区，系统的语言信息", owner = "alex.morgan", defaultBoolean = false)
    @ConvertWith(SettingConverter.class)
    boolean uploadMccAndSystemRegionInfo();

    @SettingItem(key = "report_poi_list", desc = "数据上报，是否上报poi", owner = "sam.lee", defaultInt = 0)
    @ConvertWith(SettingConverter.class)
    boolean reportPoi();

    @SettingItem(key = "report_aoi_list", desc = "数据上报，是否上报aoi", owner = "sam.lee", defaultInt = 0)
    @ConvertWith(SettingConverter.class)
    boolean reportAoi();
}
