package com.belrono.mall.config;

import android.app.Application;

import com.orhanobut.hawk.Hawk;
import com.umeng.commonsdk.UMConfigure;

import cn.jpush.android.api.JPushInterface;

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
        // getInstance() returns null until this line runs.
        instance = this;
        // Density rounded to the nearest int. For example, 2.75 gives 3 and 1.5 gives 2.
        dptopx1 = (int) (getResources().getDisplayMetrics().density + 0.5f);
        // Hawk must be initialised before any Hawk get or put.
        Hawk.init(this).build();
        // push (push.PushService runs under the SDK) and page statistics (BaseActivity's MobclickAgent calls)
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
