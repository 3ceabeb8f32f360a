package app.network;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public enum RetrofitHolder {
    INSTANCE;

    private Retrofit retrofit;

    /**
     * Built once, on first use of the enum; it reuses the shared client from OkHttpClientHolder.
     * The server's base URL is the system property recorder.baseUrl when set.
     */
    RetrofitHolder() {
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("recorder.baseUrl", "https://api.example/"))
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpClientHolder.INSTANCE.getOkHttpClient())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

}
