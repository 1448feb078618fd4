// Stand-in for the SDK core (not served): the game's SDK config, as the game sets it.
package com.bytedance.ttgame.sdk.module.core.internal;

public final class SdkCoreData {
    private static final SdkCoreData INSTANCE = new SdkCoreData();
    private final Config config = new Config();

    public static class Config {
        public String appId;
        /** Whether places carry their GeoName ids. */
        public boolean geoNameIdEnabled;
    }

    private SdkCoreData() {
    }

    public static SdkCoreData getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }
}
