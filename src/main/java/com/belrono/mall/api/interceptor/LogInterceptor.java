/*
 * Times each call from hand-off to response and logs one debug line with method, path and status.
 */
package com.belrono.mall.api.interceptor;

import com.belrono.mall.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打印请求方法、路径、返回码和耗时（不打印参数，token不外泄）
 */
public class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        // encodedPath leaves out the query string; if proceed throws, no line is logged.
        LogUtils.d(request.method() + " " + request.url().encodedPath() + " -> " + response.code()
                + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
