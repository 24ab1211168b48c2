/*
 * Creates a Dialog but does not show it. Its window has no title, a transparent background, the
 * screen's full width, the content's height, and the given gravity and optional animation.
 */
package com.belrono.mall.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Builds (does not show) a full-width dialog around the given view.
 */
public class DialogHelper {

    public static Dialog getCommonDialog(Context context, View view) {
        // Centered, with no window animation.
        return getCommonDialog(context, view, Gravity.CENTER, 0);
    }

    //animStyle 为窗口动画样式，0 表示无
    public static Dialog getCommonDialog(Context context, View view, int gravity, int animStyle) {
        Dialog dialog = new Dialog(context);
        // Must run before setContentView, because requesting a window feature after content is
        // added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // The transparent window background means only the inflated view's own background is
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(gravity);
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
        return dialog;
    }
}
