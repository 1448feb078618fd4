// Stand-in for the SDK's network module (not served): the answer to an enqueued call.
package gsdk.main;

import com.bytedance.retrofit2.Call;

public interface ResponseCallback<T> {

    void onResponse(Call<T> call, NetResponse<T> response);

    void onFailure(Call<T> call, Throwable throwable);
}
