/*
 * One Retrofit POST, routed by its query string, whose answer arrives as a TokenBo observable.
 */
package com.elvozo.mchprog.qiniu.net;

import com.elvozo.mchprog.qiniu.net.entity.TokenBo;

import io.reactivex.Observable;
import retrofit2.http.POST;

/**
 * Asks the app server for an upload token.
 */
public interface QiniuApi {

    @POST("/index.php?m=Upload&a=token")
    Observable<TokenBo> getToken();
}
