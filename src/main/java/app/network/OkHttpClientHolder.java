/*
 * Enum singleton that builds the one shared OkHttpClient when the enum is first used; the Retrofit
 * holder takes its client from here.
 */
package app.network;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

public enum OkHttpClientHolder {
    INSTANCE;

    private final OkHttpClient okHttpClient;

    OkHttpClientHolder() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        // Application interceptors run in the order they are added, so logging sees each request
        // before AppHeaderInterceptor adds the common fields. Only the read timeout is set, to the
        // 30-second long value; connect and write timeouts keep OkHttp's defaults.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor(new AppHeaderInterceptor())
                .retryOnConnectionFailure(true)
                .readTimeout(ApiConstants.TIMEOUT_SECONDS_LONG, TimeUnit.SECONDS)
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
