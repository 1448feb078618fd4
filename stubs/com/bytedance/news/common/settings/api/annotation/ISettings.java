// Stand-in for the settings framework (not served): what every settings group implements.
package com.bytedance.news.common.settings.api.annotation;

import com.bytedance.news.common.settings.api.SettingsData;

public interface ISettings {

    /** Stores a payload; null reloads the locally stored settings when they changed. */
    void updateSettings(SettingsData settings);
}
