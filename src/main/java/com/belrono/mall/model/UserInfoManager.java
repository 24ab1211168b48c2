/*
 * Keeps login state through the token stored in Hawk under MyConfig.SP_CACHE_TOKEN and keeps the
 * fetched profile under USER_CACHE. onLogin stores the token, isUserLogin counts any non-empty
 * token as logged in, and onUserExit removes both keys and the in-memory mVipTime. onRequestInfo
 * fetches the profile and, on retCode 0, stores result.data and posts a LoginEvent on the bus.
 */
package com.belrono.mall.model;

import android.text.TextUtils;

import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.config.MyConfig;
import com.belrono.mall.module.model.LoginEvent;
import com.belrono.mall.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;

/**
 * 登录状态：token存在Hawk，有token即已登录
 */
public class UserInfoManager {

    public static final String USER_CACHE = "user_cache";

    private static UserInfoManager instance;
    private String mVipTime;

    /**
     * Builds the single instance on first call; synchronized so two threads cannot each create
     * one.
     */
    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    /**
     * Static, so it reads Hawk with no instance; an absent token comes back as an empty string,
     * not null.
     */
    public static String getUserToken() {
        return Hawk.get(MyConfig.SP_CACHE_TOKEN, "");
    }

    public boolean isUserLogin() {
        return !TextUtils.isEmpty(getUserToken());
    }

    public void onLogin(String token) {
        Hawk.put(MyConfig.SP_CACHE_TOKEN, token);
    }

    public void onUserExit() {
        Hawk.delete(MyConfig.SP_CACHE_TOKEN);
        Hawk.delete(USER_CACHE);
        mVipTime = null;
    }

    public void setmVipTime(String mVipTime) {
        this.mVipTime = mVipTime;
    }

    // 获取用户信息并缓存
    public static void onRequestInfo() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getUseInfoZw(), new SimpleSubscriber<UserInfoModel>() {
            @Override
            protected void _onNext(UserInfoModel result) {
                if (result.getRetCode() == 0) {
                    Hawk.put(USER_CACHE, result.data);
                    EventBusUtils.post(new LoginEvent());
                }
            }

            // The error handler is empty, so a failed request keeps the old cached profile and
            // posts no event.
            @Override
            protected void _onError(String message) {
            }
        });
    }
}
