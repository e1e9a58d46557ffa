/*
 * Builds the network stack. provideOkHttpClient makes a client with optional body logging, a 50 MB
 * disk cache, a cache-control interceptor and fixed timeouts. createRetrofit puts Retrofit on that
 * client with FastJson conversion and RxJava2 call adapters, and provideApiService creates the
 * ApiService from that Retrofit. The factories chain these in order: the builder and the client
 * feed createRetrofitWithDefaultUrl, and its Retrofit feeds provideApiService.
 */
package com.elvozo.mchprog.di2;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.model.net.AppConfig;
import com.elvozo.mchprog.model.api.ApiService;
import com.elvozo.mchprog.model.converter.FastJsonConverterFactory;
import com.elvozo.mchprog.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class NetworkModule {

    Retrofit.Builder provideRetrofitBuilder() {
        // Returns a new builder on each call, because createRetrofit changes and consumes the
        // builder it is given.
        return new Retrofit.Builder();
    }

    Retrofit createRetrofitWithDefaultUrl(Retrofit.Builder builder, OkHttpClient client) {
        // Every Retrofit built through this method uses the server setting as its base URL.
        return createRetrofit(builder, client, AppConfig.BASE_URL);
    }

    OkHttpClient provideOkHttpClient() {
        final OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        //网络请求日志打印
        if (AppConfig.DEBUG) {
            // Logging of full bodies is added only when AppConfig.DEBUG is set.
            final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        //设置http缓存目录
        final File cacheDir = new File(AppConfig.CACHE_DIR);
        // 1024 * 1024 * 50 = 52,428,800 bytes, which is 50 MiB, of disk space for cached responses
        // under AppConfig.CACHE_DIR.
        final Cache cache = new Cache(cacheDir, 1024 * 1024 * 50);

        final Interceptor interceptor = new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // With no network the request is forced onto the cache. When there is no cached
                // entry, OkHttp answers with a 504 instead of going to the network.
                if (!NetworkUtils.isNetworkAvailable(App.getInstance())) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }

                final Response response = chain.proceed(request);

                // The network is checked again after proceed, so the response headers follow the
                // state at that moment, not the state before the request.
                if (NetworkUtils.isNetworkAvailable(App.getInstance())) {
                    //有网络时，缓存立即过期
                    final int maxAge = 0;
                    // With max-age=0 a stored response is stale at once, so it is used again only
                    // when the request is forced onto the cache.
                    return response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .removeHeader("Pragma")
                            .build();
                } else {
                    //无网络时，设置超时为4周
                    final int maxStale = 60 * 60 * 24 * 28;
                    return response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("Pragma")
                            .build();
                }
            }
        };

        //设置缓存
        builder.addNetworkInterceptor(interceptor);
        // The same interceptor is registered both as a network interceptor, which rewrites the
        // headers before the cache stores the response, and as an application interceptor, which
        // rewrites what the caller receives.
        builder.addInterceptor(interceptor);
        builder.cache(cache);
        //设置超时
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        // Timeouts are 10 seconds to connect and 20 seconds each for reads and writes.
        builder.readTimeout(20L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        //错误重连
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }

    Retrofit createRetrofit(Retrofit.Builder builder, OkHttpClient client, String url) {
        // Retrofit rejects a base URL whose path does not end in a slash, so url has to end with
        // one.
        return builder
                .baseUrl(url)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }

    ApiService provideApiService(Retrofit retrofit) {
        // Retrofit returns a runtime proxy that implements ApiService on top of this Retrofit's
        // client and converters.
        return retrofit.create(ApiService.class);
    }
}
