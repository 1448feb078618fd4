// Stand-in for the SDK core's sign-in (not rebuilt): the player's id and access token, empty until
// the game's login sets them.
package com.bytedance.ttgame.sdk.module.core.internal;

public final class GameSdkConfig {
    private static String sUniqueId = "";
    private static String sAccessToken = "";

    private GameSdkConfig() {
    }

    public static void login(String uniqueId, String accessToken) {
        sUniqueId = uniqueId;
        sAccessToken = accessToken;
    }

    public static String getUniqueId() {
        return sUniqueId;
    }

    public static String getAccessToken() {
        return sAccessToken;
    }
}
