// Stand-in for the SDK core (not served): where the SDK server is; the system property
// gsdk.server.url points it elsewhere.
package com.bytedance.ttgame.sdk.module.core.internal;

public final class ChannelConstants {
    public static final String GSDK_SERVER_URL = System.getProperty("gsdk.server.url", "http://localhost:18080/");

    private ChannelConstants() {
    }
}
