package app.network;

import i.b0;

import java.util.concurrent.TimeUnit;

public enum OkHttpClientHolder {
    INSTANCE;

    private final b0 okHttpClient;

    /**
     * Built once, on first use of the enum; all callers share this client.
     */
    OkHttpClientHolder() {
        i.m0.a logging = new i.m0.a();

        okHttpClient = new b0.a()
                .c(logging)
                .c(new AppHeaderInterceptor())
                .l0(true)
                .j0(ApiConstants.TIMEOUT_SECONDS_LONG, TimeUnit.SECONDS)
                .f();
    }

    public b0 getOkHttpClient() {
        return okHttpClient;
    }
}
