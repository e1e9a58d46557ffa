/*
 * Lazily builds one shared Retrofit with the app's base URL, FastJson conversion and an RxJava2
 * call adapter.
 */
package com.elvozo.mchprog.model.http;

import com.elvozo.mchprog.model.converter.FastJsonConverterFactory;
import com.elvozo.mchprog.model.net.AppConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The Retrofit used outside DI (the upload token call), created on first use.
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    /**
     * Synchronized on the class, so two threads calling at once cannot each build a Retrofit;
     * after the first call every caller gets the same instance.
     */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.BASE_URL)
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
