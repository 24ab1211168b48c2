/*
 * Rewrites every outgoing OkHttp request before it is sent. The current user token is added as an
 * accessToken form field on form-encoded or empty POST bodies, and as a query parameter on
 * non-POST requests; multipart bodies are rebuilt as form multipart, and fixed Accept, referer and
 * Accept-Language headers are added to every request. After the call returns, it reads the whole
 * response body and logs the method, request, POST parameters, status, body and elapsed time with
 * the token masked. It then hands back a response whose body is recreated from that text.
 * getChannelName is a separate helper that reads a channel name from the app's manifest meta-data.
 */
package com.belrono.mall.api.interceptor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.utils.LogUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String requestMethod = request.method();
        Request.Builder builder;
        // Holds the POST parameter text for the log only; it stays empty for non-POST requests and
        // for POST bodies that are neither form, empty nor multipart.
        String post = "";

        if ("POST".equals(requestMethod)) {
            RequestBody requestBody = request.body();
            // Form bodies and zero-length bodies are both treated as form data, so an empty POST
            // also gets the token field and a form-urlencoded content type.
            if (requestBody instanceof FormBody || requestBody.contentLength() == 0) {
                FormBody.Builder body = new FormBody.Builder();
                if (!TextUtils.isEmpty(UserInfoManager.getUserToken())) {
                    body.add("accessToken", UserInfoManager.getUserToken());
                }
                builder = request.newBuilder();
                FormBody addParamBody = body.build();
                String oldParamsStr = bodyToString(request.body());
                String addParamsStr = bodyToString(addParamBody);
                // Joins old and added parameters with '&' only when old ones exist: old "a=1" plus
                // "accessToken=t" gives "a=1&accessToken=t", while an empty body gives just
                // "accessToken=t".
                String newParamsStr = oldParamsStr + (oldParamsStr.length() > 0 ? "&" : "") + addParamsStr;
                post = newParamsStr;
                requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), newParamsStr);
                builder.post(requestBody);
            } else if (requestBody instanceof MultipartBody) {
                List<MultipartBody.Part> parts = ((MultipartBody) requestBody).parts();
                // Copies each part into a new builder typed multipart/form-data; no token is added
                // on this path, and the text of each part goes into the log string.
                final MultipartBody.Builder multipartbuilder = new MultipartBody.Builder();
                multipartbuilder.setType(MultipartBody.FORM);
                for (MultipartBody.Part part : parts) {
                    multipartbuilder.addPart(part);
                    post += bodyToString(part.body()) + "\n";
                }
                builder = request.newBuilder();
                builder.post(multipartbuilder.build());
            } else {
                // Any other POST body is passed on unchanged; only the headers below are added.
                builder = request.newBuilder();
            }
        } else {
            // Non-POST requests keep their method and body and carry the token as an extra
            // accessToken query parameter after any existing ones.
            HttpUrl.Builder builderUrl = request.url().newBuilder()
                    .scheme(request.url().scheme())
                    .host(request.url().host());

            if (!TextUtils.isEmpty(UserInfoManager.getUserToken())) {
                builderUrl.addQueryParameter("accessToken", UserInfoManager.getUserToken());
            }
            HttpUrl url = builderUrl.build();
            builder = request.newBuilder().method(request.method(), request.body())
                    .url(url);
        }

        // addHeader appends, so a header of the same name already on the request is kept alongside
        // these values.
        Request newRequest = builder
                .addHeader("Accept", "application/json")
                .addHeader("referer", "studio-site.example")
                .addHeader("Accept-Language", "zh")
                .build();

        long start = System.currentTimeMillis();
        Response response = chain.proceed(newRequest);
        long end = System.currentTimeMillis();
        long duration = (end - start);   //毫秒数
        MediaType mediaType = response.body().contentType();
        // A response body can be read only once, so it is read into a string here for the log and
        // rebuilt below with the original content type.
        String content = response.body().string();

        //打印请求日志
        int httpCode = response.code();
        String log = "-------start:" +
                requestMethod + "|"
                + newRequest.toString() + "\n|"
                + (requestMethod.equalsIgnoreCase("POST") ? ("post参数{" + post + "}\n|") : "")
                + "httpCode=" + httpCode + ";Response:" + content + "\n|"
                + "----------End:" + duration + "毫秒----------";
        // 日志中隐去用户 token
        String token = UserInfoManager.getUserToken();
        // Every occurrence of the token text is masked, wherever it appears in the assembled log,
        // including the URL, the parameters and the response body.
        if (!TextUtils.isEmpty(token)) {
            log = log.replace(token, "***");
        }
        LogUtils.d(log);

        return response.newBuilder()
                .body(ResponseBody.create(mediaType, content))
                .build();
    }

    /**
     * Writes a request body into an in-memory buffer and decodes it as UTF-8; null gives an empty
     * string, and a write failure gives the literal text "did not work", which then lands in the
     * parameter string.
     */
    private static String bodyToString(final RequestBody request) {
        try {
            Buffer buffer = new Buffer();
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    // 获取友盟渠道名字
    public static String getChannelName(Context ctx) {
        // Returns null for a null context; otherwise returns the channel meta-data value as text,
        // or "Unknown" when the package lookup fails or the meta-data is absent or empty.
        if (ctx == null) {
            return null;
        }
        String channelName = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo =
                        packageManager.getApplicationInfo(ctx.getPackageName(),
                                PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        channelName = applicationInfo.metaData.get("UMENG_CHANNEL") + "";
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(channelName) ? "Unknown" : channelName;
    }

}
