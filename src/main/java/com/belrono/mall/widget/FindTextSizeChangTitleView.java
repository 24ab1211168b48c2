/*
 * Pager title that adds 10dp of horizontal padding and switches size and weight with selection: 16
 * and fake bold when selected, 14 and regular when deselected.
 */
package com.belrono.mall.widget;

import android.content.Context;

import com.belrono.mall.utils.DensityUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class FindTextSizeChangTitleView extends ColorTransitionPagerTitleView {
    public FindTextSizeChangTitleView(Context context) {
        super(context);
        inits(context);
    }

    private void inits(Context context) {
        int padding = DensityUtils.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Neither override calls the superclass method; each only sets size and bold.
        setTextSize(16);
        getPaint().setFakeBoldText(true);//加粗显示
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextSize(14);
        getPaint().setFakeBoldText(false);//取消加粗
    }
}
