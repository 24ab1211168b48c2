/*
 * Lazily builds and caches the single ApiService used for general requests. The first call to
 * getDefault, or to getInstance, which delegates to it, sets up an OkHttp client and wraps it in
 * Retrofit with Gson body conversion and RxJava2 call adapters. Every later call returns the
 * cached service.
 */
package com.belrono.mall.api.api;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.belrono.mall.api.interceptor.HeaderInterceptor;
import com.belrono.mall.api.interceptor.LogInterceptor;
import com.belrono.mall.api.interceptor.TokenInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 提供默认网络请求的ApiService单例
 */

public class Api {

    private static final int DEFAULT_TIMEOUT = 60;
    /**
     * Stays null until the first getDefault call fills it.
     */
    private static ApiService SERVICE = null;
    private static final String versionCodeV1 = "v1";
    private static final String TAG = "luobu";

    public static ApiService getInstance() {
        return getDefault();
    }

    /**
     * 获取默认接口数据
     */
    public static ApiService getDefault() {

        // The client is built only on the first call, so a change to the mall.server property
        // after that has no effect.
        if (SERVICE == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            client.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS); // 重置超时时间
            client.addInterceptor(new HeaderInterceptor());  // 一些通用变化的参数，放在头信息里
            client.addInterceptor(new LogInterceptor());// 打印网络请求LOG
            // Interceptors run in the order they were added: header, then log, then token.
            client.addInterceptor(new TokenInterceptor());

            // A mall.server value with a path must end in a slash, or Retrofit rejects it.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(System.getProperty("mall.server", "https://api.shop.example/"))
                    .build();

            SERVICE = retrofit.create(ApiService.class);
        }
        return SERVICE;
    }


}
