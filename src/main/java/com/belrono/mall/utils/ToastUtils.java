/*
 * Shows short toasts; show takes the application instance from MyApp as its context, so callers
 * need no Context of their own.
 */
package com.belrono.mall.utils;

import android.content.Context;
import android.widget.Toast;

import com.belrono.mall.config.MyApp;

public class ToastUtils {

    public static void show(String msg) {
        showToast(MyApp.getInstance(), msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
