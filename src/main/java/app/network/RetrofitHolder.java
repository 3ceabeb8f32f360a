package app.network;

import l.u;
import l.z.a.h_2;

public enum RetrofitHolder {
    INSTANCE;

    private u retrofit;

    /**
     * Built once, on first use of the enum; it reuses the shared client from OkHttpClientHolder.
     */
    RetrofitHolder() {
        retrofit = new u.b()
                .c("https://api.example/")
                .b(l.a0.a.a.a())
                .a(h_2.d())
                .j(OkHttpClientHolder.INSTANCE.getOkHttpClient())
                .f();
    }

    public u getRetrofit() {
        return retrofit;
    }

}
