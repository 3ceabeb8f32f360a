/*
 * Enum singleton holding the one AppConfigApi proxy, created from the shared Retrofit instance
 * when the enum first loads.
 */
package app.data.api;

import app.network.RetrofitHolder;

public enum ApiHolder {
    INSTANCE;
    private final AppConfigApi api = RetrofitHolder.INSTANCE.getRetrofit().create(AppConfigApi.class);

    public AppConfigApi getApi() {
        return api;
    }
}
