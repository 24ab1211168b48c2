/*
 * Runs after the request completes: any non-empty authorization response header is stored under
 * the token cache key, HTTP 401 posts an app-exit event, and for 400 or 405 the response body text
 * is shown as a toast through a Handler. The response itself is returned untouched.
 */
package com.belrono.mall.api.interceptor;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.belrono.mall.api.model.HttpResult;
import com.belrono.mall.config.MyConfig;
import com.belrono.mall.module.model.EventAppExit;
import com.belrono.mall.utils.LogUtils;
import com.belrono.mall.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class TokenInterceptor implements Interceptor {

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
     * interceptor; toasts are shown there rather than on the network thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null)
                ToastUtils.show(msg.obj.toString());
        }
    };

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> cookies = response.headers().values("authorization");
        LogUtils.d("cookies :" + cookies.size());
        // With several authorization values, each non-empty one overwrites the previous one, so
        // the last one stays cached.
        for (int i = 0; i < cookies.size(); i++) {
            String value = cookies.get(i);
            if (!TextUtils.isEmpty(value)) {
                Hawk.put(MyConfig.SP_CACHE_TOKEN, value);
            }
        }
        LogUtils.d("code :" + response.code());
        if (response.code() == 401) {
            EventBus.getDefault().post(new EventAppExit(true));
        }
        if (response.code() == 400 || response.code() == 405) {
            Gson gson = new Gson();
            try {
                // peekBody copies at most 1 MiB without consuming the body, so the caller can
                // still read the full response after it is returned.
                String jsonString = response.peekBody(1024 * 1024).string();
                HttpResult model = gson.fromJson(jsonString, HttpResult.class);
                Message message = Message.obtain();
                message.obj = jsonString;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return response;
    }

    private String getNewToken(String old) throws IOException {
        return "";
    }
}
