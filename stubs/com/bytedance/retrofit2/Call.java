// Stand-in for the SDK's network module (not served): a call whose answer is posted to the main
// thread, handed on to Square Retrofit's.
package com.bytedance.retrofit2;

import com.bytedance.ttgame.framework.module.network.AppExecutors;

import java.util.concurrent.Executor;

import gsdk.main.NetResponse;
import gsdk.main.ResponseCallback;
import retrofit2.Callback;
import retrofit2.Response;

public class Call<T> {
    private final retrofit2.Call<T> call;

    public Call(retrofit2.Call<T> call) {
        this.call = call;
    }

    public void enqueue(ResponseCallback<T> callback) {
        Executor main = AppExecutors.getInstance().mainThread();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> c, Response<T> response) {
                main.execute(() -> callback.onResponse(Call.this, new NetResponse<>(response)));
            }

            @Override
            public void onFailure(retrofit2.Call<T> c, Throwable throwable) {
                main.execute(() -> callback.onFailure(Call.this, throwable));
            }
        });
    }
}
