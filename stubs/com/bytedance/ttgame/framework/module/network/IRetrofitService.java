// Stand-in for the SDK's network module (not served): makes HTTP clients for a base URL.
package com.bytedance.ttgame.framework.module.network;

public interface IRetrofitService {
    IRetrofit createNewRetrofit(String baseUrl);
}
