/*
 * Static settings shared by every BDLocationClient in the process. init stores the application
 * context that getLocation uses to reach LocationManager, and the base URL prefixes each path that
 * ask requests; both stay null until set. The other values are only stored and returned here;
 * unset booleans read false and counts read 0.
 */
package com.bytedance.bdlocation.client;

import android.app.Application;
import android.content.Context;

/**
 * The location client's settings, set once by the module at init and read by the client.
 */
public final class BDLocationConfig {
    private static boolean sReportAtStart;
    private static boolean sUploadPoi;
    private static boolean sUploadAoi;
    private static int sUploadInterval;
    private static boolean sUploadMccAndSystemRegionInfo;
    private static boolean sUploadBaseSite;
    /**
     * sBssNum and sWifiNum are plain ints with no range check here; negative values are stored as
     * given.
     */
    private static int sBssNum;
    private static boolean sUploadWIFI;
    private static int sWifiNum;
    private static boolean sIsUploadGPS;
    private static boolean sChineseChannel;
    /**
     * Joined directly before each path in BDLocationClient.ask, so any separator must be part of
     * this value; a null value makes the URL begin with "null".
     */
    private static String sBaseUrl;
    /**
     * The application context, not the Application object passed in, so this static field never
     * holds an activity.
     */
    private static Context sContext;

    private BDLocationConfig() {
    }

    /**
     * Call before BDLocationClient.getLocation, which reads getContext and fails on a null
     * context.
     */
    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setReportAtStart(boolean reportAtStart) {
        sReportAtStart = reportAtStart;
    }

    public static boolean isReportAtStart() {
        return sReportAtStart;
    }

    public static void setUploadPoi(boolean uploadPoi) {
        sUploadPoi = uploadPoi;
    }

    public static boolean isUploadPoi() {
        return sUploadPoi;
    }

    public static void setUploadAoi(boolean uploadAoi) {
        sUploadAoi = uploadAoi;
    }

    public static boolean isUploadAoi() {
        return sUploadAoi;
    }

    public static void setUploadInterval(int uploadInterval) {
        sUploadInterval = uploadInterval;
    }

    public static int getUploadInterval() {
        return sUploadInterval;
    }

    public static void setUploadMccAndSystemRegionInfo(boolean uploadMccAndSystemRegionInfo) {
        sUploadMccAndSystemRegionInfo = uploadMccAndSystemRegionInfo;
    }

    public static boolean isUploadMccAndSystemRegionInfo() {
        return sUploadMccAndSystemRegionInfo;
    }

    public static void setUploadBaseSite(boolean uploadBaseSite) {
        sUploadBaseSite = uploadBaseSite;
    }

    public static boolean isUploadBaseSite() {
        return sUploadBaseSite;
    }

    public static void setBssNum(int bssNum) {
        sBssNum = bssNum;
    }

    public static int getBssNum() {
        return sBssNum;
    }

    public static void setUploadWIFI(boolean uploadWIFI) {
        sUploadWIFI = uploadWIFI;
    }

    public static boolean isUploadWIFI() {
        return sUploadWIFI;
    }

    public static void setWifiNum(int wifiNum) {
        sWifiNum = wifiNum;
    }

    public static int getWifiNum() {
        return sWifiNum;
    }

    public static void setIsUploadGPS(boolean isUploadGPS) {
        sIsUploadGPS = isUploadGPS;
    }

    public static boolean isUploadGPS() {
        return sIsUploadGPS;
    }

    public static void setChineseChannel(boolean chineseChannel) {
        sChineseChannel = chineseChannel;
    }

    public static boolean isChineseChannel() {
        return sChineseChannel;
    }

    /**
     * Takes effect on the next ask call, since ask reads the value each time.
     */
    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }
}
