/*
 * Converts dp to pixels using the screen density, and gives the window width and height in dp, not
 * pixels.
 */
package com.belrono.mall.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp/px conversion; the window sizes are in dp.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5, so 28
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getWindowWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The cast truncates: 1080 px at density 2.75 is 392.7, so 392 dp.
        return (int) (dm.widthPixels / dm.density);
    }

    public static int getWindowHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.heightPixels / dm.density);
    }
}
