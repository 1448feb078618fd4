package com.bytedance.ttgame.module.location.api;

public final class BuildConfig {

    public final static boolean DEBUG = false;

    public final static String APPLICATION_ID = "com.bytedance.ttgame.module.location.api";

    public final static String BUILD_TYPE = "release";

    public final static String FLAVOR = "i18n";

    public final static int VERSION_CODE = 1;

    public final static String VERSION_NAME = "2.8.0-alpha22";
}
