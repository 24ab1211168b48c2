/*
 * Lazily builds and caches a second ApiService for file uploads, kept apart from the general one.
 * It is set up like the general client, but with no token interceptor and a different fallback
 * host.
 */
package com.belrono.mall.api.api;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.belrono.mall.api.interceptor.HeaderInterceptor;
import com.belrono.mall.api.interceptor.LogInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 用于上传文件
 */

public class ApiFile {

    private static final int DEFAULT_TIMEOUT = 60;//连接超时（秒）
    /**
     * This cache is separate from Api's, so the two services never share a client.
     */
    private static ApiService SERVICE = null;
    private static final String versionCodeV1 = "v1";
    private static final String TAG = "youxiake_guide";

    public static ApiService getInstance() {
        return getDefault();
    }

    /**
     * 获取默认接口数据
     */
    public static ApiService getDefault() {

        if (SERVICE == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            client.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS); // 重置超时时间
            client.addInterceptor(new HeaderInterceptor());  // 一些通用变化的参数，放在头信息里
            // Only header and log interceptors are added, with no token handling.
            client.addInterceptor(new LogInterceptor());// 打印网络请求LOG

            // It reads the same mall.server property as Api, so setting it sends uploads and
            // general requests to one server.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(System.getProperty("mall.server", "https://upload.shop.example"))
                    .build();

            SERVICE = retrofit.create(ApiService.class);
        }
        return SERVICE;
    }


}
