package com.elvozo.mchprog.wxapi;

import com.elvozo.mchprog.wxapi.entity.AccessTokenBean;
import com.elvozo.mchprog.wxapi.entity.WXUserInfo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * WeChat OAuth: trades the login code for an access token, then reads the user's profile.
 */
public interface WXApi {

    @GET("sns/oauth2/access_token?grant_type=authorization_code")
    Observable<AccessTokenBean> getAccessToken(@Query("appid") String appId,
                                               @Query("secret") String secret,
                                               @Query("code") String code);

    @GET("sns/userinfo")
    Observable<WXUserInfo> getUserInfo(@Query("access_token") String accessToken,
                                       @Query("openid") String openId);
}
