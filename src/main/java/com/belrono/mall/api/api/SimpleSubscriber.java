/*
 * Base observer for API calls, in which subclasses get every parsed item and one readable error
 * text. Static counters shared by all instances number each subscription to decide whether a 401
 * still needs an UnLogin event.
 */
package com.belrono.mall.api.api;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.belrono.mall.luobo.model.UnLogin;
import com.belrono.mall.utils.EventBusUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 每个解析成功的返回都交给_onNext（由调用方判断retCode），网络错误转成提示文字交给_onError；
 * HTTP 401 表示未登录，发出UnLogin事件；上次UnLogin之前发出的请求再收到401时不再发（一起失效的几个请求只打开一次登录页）
 */
public abstract class SimpleSubscriber<T> implements Observer<T> {
    /**
     * sent counts all subscriptions so far; coveredByUnLogin is the value sent had when the last
     * UnLogin was posted.
     */
    private static int sent, coveredByUnLogin;
    private int number;

    @Override
    public void onSubscribe(Disposable d) {
        number = ++sent;
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        String message;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            message = errorMessage(httpException);
            // Example: requests 5, 6 and 7 are pending and 6 gets 401 first, so the cutoff becomes
            // 7 and one event is posted; later 401s for 5 and 7 post nothing, but request 8 would.
            if (httpException.code() == 401 && number > coveredByUnLogin) {
                coveredByUnLogin = sent;
                EventBusUtils.post(new UnLogin());
            }
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            message = "数据解析错误";
        } else if (e instanceof IOException) {
            message = "网络连接失败，请检查网络";
        } else {
            message = "请求失败";
        }
        // Called for every error kind, 401 included.
        _onError(message);
    }

    @Override
    public void onComplete() {
    }

    // 取返回体中的errorMsg或msg
    private static String errorMessage(HttpException e) {
        try {
            // Any failure here, such as a missing body, non-JSON text or a body with neither
            // field, falls through to the code-based text.
            JsonObject body = new JsonParser().parse(e.response().errorBody().string()).getAsJsonObject();
            return body.has("errorMsg") ? body.get("errorMsg").getAsString() : body.get("msg").getAsString();
        } catch (Exception ignored) {
            return e.code() == 401 ? "请先登录" : "服务器错误(" + e.code() + ")";
        }
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
