/*
 * Builds the Retrofit ApiService once and gives the same object to every later caller; it parses
 * JSON with Gson and returns RxJava 2 types.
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
 * 用户登录注册、资料的ApiService单例
 */

public class ApiUser {

    private static final int DEFAULT_TIMEOUT = 60;//连接超时（秒）
    /**
     * Null until the first getInstance call builds it.
     */
    private static ApiService SERVICE = null;

    public static ApiService getInstance() {
        if (SERVICE == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            // Only the connect timeout is set here.
            client.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            client.addInterceptor(new HeaderInterceptor());
            client.addInterceptor(new LogInterceptor());
            // Application interceptors run in the order added, so the log line's timing covers the
            // token interceptor and the network call.
            client.addInterceptor(new TokenInterceptor());

            Retrofit retrofit = new Retrofit.Builder()
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(System.getProperty("mall.server", "https://user.shop.example/"))
                    .build();

            SERVICE = retrofit.create(ApiService.class);
        }
        return SERVICE;
    }
}
