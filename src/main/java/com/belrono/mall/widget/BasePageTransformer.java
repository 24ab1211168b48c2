/*
 * Routes each ViewPager page transform to one of three subclass hooks, by where the page sits: off
 * screen, between the left neighbour and the centre, or between the centre and the right
 * neighbour.
 */
package com.belrono.mall.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 滚动控制
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    public void transformPage(View page, float position) {
        // Position is relative to the selected page: 0 is centred, -1 one page left and 1 one page
        // right; anything past ±1 is off screen.
        if (position < -1) {
            //上一页消失
            handleInvisiblePage(page, position);
        } else if (position <= 0) {
            //可见滑动到中心
            handleLeftPage(page, position);

        } else if (position <= 1) {
            //当前页向左
            handleRightPage(page, position);

        } else {
            handleInvisiblePage(page, position);
        }
    }

    public abstract void handleInvisiblePage(View page, float position);

    public abstract void handleLeftPage(View page, float position);

    public abstract void handleRightPage(View page, float position);

}
