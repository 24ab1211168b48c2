/*
 * Spaces a two-column grid by the parity of each position. With a space of 20, even items get left
 * 20 and right 10, and odd items get left 10 and right 20, so the gap between the columns is 20;
 * every item gets a top of 20.
 */
package com.belrono.mall.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 两列网格的间隔：左列左边整格、右边半格，右列相反，相邻两列之间合为一整格
 */
public class ProductSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public ProductSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space;
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            outRect.left = space;
            outRect.right = space / 2;
        } else {
            outRect.left = space / 2;
            outRect.right = space;
        }
    }
}
