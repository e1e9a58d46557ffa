package com.elvozo.mchprog.wxapi;

import com.elvozo.mchprog.model.api.ApiService;
import com.elvozo.mchprog.model.http.RetrofitClient;

/**
 * The Retrofit services the login screen uses: the WeChat OAuth API and the app API for the
 * login call. Each is created on first use.
 */
public class WXClient {

    private static WXApi wxApi;
    private static ApiService petApi;

    public static synchronized WXApi checkInstance() {
        if (wxApi == null) {
            wxApi = RetrofitClient.getRetrofit().create(WXApi.class);
        }
        return wxApi;
    }

    public static synchronized ApiService checkPetInstance() {
        if (petApi == null) {
            petApi = RetrofitClient.getRetrofit().create(ApiService.class);
        }
        return petApi;
    }
}
