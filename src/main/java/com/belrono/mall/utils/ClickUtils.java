package com.belrono.mall.utils;

/**
 * Guards against double submits: a second click within a second is refused.
 */
public class ClickUtils {
    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isNotFastClick() {
        long currentClickTime = System.currentTimeMillis();
        boolean flag = currentClickTime - lastClickTime >= MIN_DELAY_TIME;
        // Updated even on refused clicks, so tapping every 500 ms keeps being refused. It is
        // shared by all callers.
        lastClickTime = currentClickTime;
        return flag;
    }
}
