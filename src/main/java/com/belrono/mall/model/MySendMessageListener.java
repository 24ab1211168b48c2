package com.belrono.mall.model;

import android.content.Context;

import com.belrono.mall.config.MyApp;

/**
 * Holds the application object as a Context, which compiles only because MyApp is a Context.
 */
public class MySendMessageListener {

    Context context;

    public MySendMessageListener(MyApp myApp) {
       this.context=myApp;
    }
}
