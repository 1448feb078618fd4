// Stand-in for the SDK's network module (not served): an HTTP client bound to one base URL.
package com.bytedance.ttgame.framework.module.network;

public interface IRetrofit {
    <T> T create(Class<T> service);
}
