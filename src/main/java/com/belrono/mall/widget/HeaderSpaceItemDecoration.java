/*
 * Spaces the items of a RecyclerView but leaves the item at position 0 with no offsets.
 */
package com.belrono.mall.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;


    public HeaderSpaceItemDecoration(int space) {
        this.space = space;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Later items get space on top. Odd positions get the full space on the left and half on
        // the right; even positions get the reverse. For space 20, position 1 gets left 20 and
        // right 10.
        if (parent.getChildLayoutPosition(view) == 0) {
            //do nothing
        } else {
            outRect.top = space;
            if (parent.getChildLayoutPosition(view) % 2 == 1) {
                outRect.left = space;
                outRect.right = outRect.left / 2;
            } else {
                outRect.left = space / 2;
                outRect.right = space;
            }
        }
    }
}
