package com.belrono.mall.config;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

public class MyApp extends Application {

    /** Pixels in one dp; set before any screen binds a list. */
    public static int dptopx1;

    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        dptopx1 = (int) (getResources().getDisplayMetrics().density + 0.5f);
        Hawk.init(this).build();
    }
}
