// Stand-in for the SDK's network module (not served): an HTTP answer, over Retrofit's.
package gsdk.main;

import retrofit2.Response;

public class NetResponse<T> {
    private final Response<T> response;

    public NetResponse(Response<T> response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public int code() {
        return response.code();
    }

    public T body() {
        return response.body();
    }
}
