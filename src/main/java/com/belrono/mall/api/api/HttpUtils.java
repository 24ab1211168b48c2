/*
 * Runs each request observable on RxJava's io scheduler and delivers its results to the subscriber
 * on the Android main thread, through one shared instance.
 */
package com.belrono.mall.api.api;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 网络请求：在io线程请求，在主线程回调
 */
public class HttpUtils {

    private static final HttpUtils INSTANCE = new HttpUtils();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    public <T> void toSubscribe(Observable observable, SimpleSubscriber<T> subscriber) {
        // Both methods behave the same; this one only forwards.
        toSubscribecaibei(observable, subscriber);
    }

    @SuppressWarnings("unchecked")
    public <T> void toSubscribecaibei(Observable observable, SimpleSubscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
