/*
 * A ProgressBar forced into the platform's horizontal style, so a layout using it gets a bar
 * instead of a spinner.
 */
package com.belrono.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 助力进度条（水平进度条）
 */
public class ZuliProgress extends ProgressBar {

    public ZuliProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
