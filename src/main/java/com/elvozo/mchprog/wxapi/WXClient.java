package com.elvozo.mchprog.wxapi;

import com.elvozo.mchprog.model.api.ApiService;
import com.elvozo.mchprog.model.converter.FastJsonConverterFactory;
import com.elvozo.mchprog.model.net.AppConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The Retrofit services the login screen uses: the WeChat OAuth API and the app API for the
 * login call. Each is created on first use.
 */
public class WXClient {

    private static WXApi wxApi;
    private static ApiService petApi;

    public static synchronized WXApi checkInstance() {
        if (wxApi == null) {
            wxApi = retrofit().create(WXApi.class);
        }
        return wxApi;
    }

    public static synchronized ApiService checkPetInstance() {
        if (petApi == null) {
            petApi = retrofit().create(ApiService.class);
        }
        return petApi;
    }

    private static Retrofit retrofit() {
        return new Retrofit.Builder()
                .baseUrl(AppConfig.BASE_URL)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
