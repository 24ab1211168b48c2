/*
 * Lays out a mosaic of two to six images inside this LinearLayout, sized from the window width.
 * initImg clears the previous children, then picks a fixed arrangement by list size: a large image
 * beside a smaller one or beside a stacked column, in some cases with a second row below. Sizes
 * come from a usable width, the window width minus 32 margin units, split into halves, thirds or
 * quarters. Each image goes to ImageUtils.loadImage with center-crop scaling. A null list, or any
 * other size, leaves the layout empty.
 */
package com.belrono.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.LogUtils;
import com.belrono.mall.utils.UtilHelper;

import java.util.List;

public class FindView extends LinearLayout {
    public FindView(Context context) {
        super(context);
    }

    public FindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Safe to call again: removeAllViews drops the previous mosaic first, so each call replaces
     * it. Orientation is set per case. The two-image case keeps whatever orientation was left
     * before, which does not matter for its single row child.
     */
    public void initImg(Context context, List<String> images) {
        removeAllViews();
        float width = UtilHelper.getWindowWidthPx(context);
        // One margin unit is 1dp in pixels. Gaps between images are two units, and most widths
        // subtract 32 units from the window width.
        int img_margin = DensityUtils.dip2px(context, 1);
        // Only logs each entry; the null check in the loop condition skips it for a null list.
        for (int i = 0; images != null && i < images.size(); i++) {
            LogUtils.d("images :" + images.get(i));
        }
        if (images == null) {
            // do nothing
        } else {
            // Holds the leading, largest image of whichever arrangement is built.
            ImageView firstImg;
            // Two images form one row: the first is two units wide and the second one unit wide.
            // Example with width 1080 and margin 3: unit (1080 - 96) / 3 = 328, so the
            // images are 656 and 328 wide, and both are 328 * 3 * 2 / 4 = 492 tall.
            if (images.size() == 2) {

                // A new inner LinearLayout defaults to horizontal, so the two images sit side by
                // side.
                LinearLayout llt_main = new LinearLayout(context);

                firstImg = new ImageView(context);
                firstImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

                int img_width = (int) ((width - img_margin * 32) / 3);
                int img_height = img_width * 3 * 2 / 4;
                LinearLayout.LayoutParams oneImg = new LinearLayout.LayoutParams(img_width * 2, img_height);
                // The gap is the left image's right margin; the right image has no margins.
                oneImg.rightMargin = img_margin * 2;
                firstImg.setLayoutParams(oneImg);
                // Every image uses center-crop, so a loaded picture fills its computed box and is
                // cropped to that aspect.
                ImageUtils.loadImage(context, images.get(0), firstImg);
                llt_main.addView(firstImg);


                ImageView img_other = new ImageView(context);
                img_other.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams other_layout = new LinearLayout.LayoutParams(img_width, img_height);
                img_other.setLayoutParams(other_layout);
                ImageUtils.loadImage(context, images.get(1), img_other);
                llt_main.addView(img_other);

                addView(llt_main);
            } else if (images.size() == 3) {
                // Horizontal: the large image on the left, a vertical column of two on the right.
                setOrientation(HORIZONTAL);

                firstImg = new ImageView(context);
                firstImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Example with width 1080 and margin 3: usable width 984, so this image is 984 * 2
                // / 3 = 656 wide and 984 / 2 = 492 tall.
                int img_width = (int) ((width - img_margin * 32) * 2 / 3);
                int img_height = (int) ((width - img_margin * 32) / 2);
                LinearLayout.LayoutParams oneImg = new LinearLayout.LayoutParams(img_width, img_height);
                oneImg.rightMargin = img_margin * 2;
                firstImg.setLayoutParams(oneImg);
                ImageUtils.loadImage(context, images.get(0), firstImg);
                this.addView(firstImg);


                LinearLayout llt_other = new LinearLayout(context);
                llt_other.setOrientation(VERTICAL);
                // The column and its children are 1/3 of the usable width wide.
                img_width = (int) ((width - img_margin * 32) / 3);
                LinearLayout.LayoutParams other_layout = new LinearLayout.LayoutParams(img_width, img_height);
                // The column is as tall as the left image, 328 x 492 in the example. Its top
                // margin of two units shifts it down by 6 px.
                other_layout.topMargin = img_margin * 2;
                llt_other.setLayoutParams(other_layout);
                // 右侧两张图各占第一张图一半的高度
                img_height = img_height / 2 - img_margin * 2;

                // In the example each stacked image is 492 / 2 - 6 = 240 tall with a 6 px bottom
                // margin, so the pair fills the 492 column exactly.
                ImageView img_other = new ImageView(context);
                img_other.setScaleType(ImageView.ScaleType.CENTER_CROP);

                LinearLayout.LayoutParams temp_layout = new LinearLayout.LayoutParams(img_width, img_height);
                temp_layout.bottomMargin = img_margin * 2;
                img_other.setLayoutParams(temp_layout);

                ImageUtils.loadImage(context, images.get(1), img_other);
                llt_other.addView(img_other);

                img_other = new ImageView(context);
                img_other.setScaleType(ImageView.ScaleType.CENTER_CROP);

                temp_layout = new LinearLayout.LayoutParams(img_width, img_height);
                temp_layout.bottomMargin = img_margin * 2;
                img_other.setLayoutParams(temp_layout);

                ImageUtils.loadImage(context, images.get(2), img_other);
                llt_other.addView(img_other);

                addView(llt_other);
            } else if (images.size() == 4) {
                // Vertical: a top row sized like the two-image case, then a second row of two
                // equal images.
                setOrientation(VERTICAL);
                LinearLayout llt_first = new LinearLayout(context);

                firstImg = new ImageView(context);
                firstImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Same sizes as the two-image case: 656 x 492 and 328 x 492 in the example.
                int img_width = (int) ((width - img_margin * 32) / 3);
                int img_height = img_width * 3 * 2 / 4;
                LinearLayout.LayoutParams oneImg = new LinearLayout.LayoutParams(img_width * 2, img_height);
                oneImg.rightMargin = img_margin * 2;
                firstImg.setLayoutParams(oneImg);
                ImageUtils.loadImage(context, images.get(0), firstImg);
                llt_first.addView(firstImg);


                ImageView img_other = new ImageView(context);
                img_other.setScaleType(ImageView.ScaleType.CENTER_CROP);

                LinearLayout.LayoutParams temp_layout = new LinearLayout.LayoutParams(img_width, img_height);
                img_other.setLayoutParams(temp_layout);

                ImageUtils.loadImage(context, images.get(1), img_other);

                llt_first.addView(img_other);
                this.addView(llt_first);


                LinearLayout llt_other = new LinearLayout(context);
                // The second row spans the parent width and sits two units below the first.
                LinearLayout.LayoutParams other_layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                other_layout.topMargin = img_margin * 2;
                llt_other.setLayoutParams(other_layout);

                img_other = new ImageView(context);
                img_other.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Example: 984 / 2 = 492 wide and 246 tall. Only the left image carries the 6 px
                // gap, so the row is 990 wide.
                img_width = (int) ((width - img_margin * 32) / 2);
                img_height = img_width / 2;
                temp_layout = new LinearLayout.LayoutParams(img_width, img_height);
                temp_layout.rightMargin = img_margin * 2;
                img_other.setLayoutParams(temp_layout);

                ImageUtils.loadImage(context, images.get(2), img_other);
                llt_other.addView(img_other);


                img_other = new ImageView(context);
                img_other.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Same size as image 2, since img_width * 2 / 4 equals img_width / 2 in integer
                // arithmetic.
                img_width = (int) ((width - img_margin * 32) / 2);
                img_height = img_width * 2 / 4;
                temp_layout = new LinearLayout.LayoutParams(img_width, img_height);
                img_other.setLayoutParams(temp_layout);

                ImageUtils.loadImage(context, images.get(3), img_other);
                llt_other.addView(img_other);
                addView(llt_other);


            } else if (images.size() == 5) {
                // Vertical: a top row of one wide image and one narrow image, then a row of three.
                setOrientation(VERTICAL);

                LinearLayout llt_first = new LinearLayout(context);

                firstImg = new ImageView(context);
                firstImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Quarter units: in the example 984 / 4 = 246, so image 0 is 738 wide and both top
                // images are 246 * 3 * 2 / 3 = 492 tall.
                int img_width = (int) ((width - img_margin * 32) / 4);
                int img_height = img_width * 3 * 2 / 3;
                LinearLayout.LayoutParams oneImg = new LinearLayout.LayoutParams(img_width * 3, img_height);
                oneImg.rightMargin = img_margin * 2;
                firstImg.setLayoutParams(oneImg);
                ImageUtils.loadImage(context, images.get(0), firstImg);
                llt_first.addView(firstImg);


                ImageView img_other = new ImageView(context);
                img_other.setScaleType(ImageView.ScaleType.CENTER_CROP);

                LinearLayout.LayoutParams temp_layout = new LinearLayout.LayoutParams(img_width, img_height);
                img_other.setLayoutParams(temp_layout);

                ImageUtils.loadImage(context, images.get(1), img_other);

                llt_first.addView(img_other);
                this.addView(llt_first);


                LinearLayout llt_other = new LinearLayout(context);
                LinearLayout.LayoutParams other_layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                other_layout.topMargin = img_margin * 2;
                llt_other.setLayoutParams(other_layout);
                llt_other.setOrientation(LinearLayout.HORIZONTAL);
                // Indices 2 to 4 fill the bottom row. Its width subtracts 36 units instead of 32:
                // (1080 - 108) / 3 = 324 wide and 216 tall in the example, each with a 6 px right
                // margin, the last one included.
                for (int i = 2; i < 5; i++) {
                    img_width = (int) ((width - img_margin * 9 * 4) / 3);
                    img_height = img_width * 2 / 3;
                    img_other = new ImageView(context);
                    img_other.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    temp_layout = new LinearLayout.LayoutParams(img_width, img_height);
                    temp_layout.rightMargin = img_margin * 2;
                    img_other.setLayoutParams(temp_layout);

                    ImageUtils.loadImage(context, images.get(i), img_other);
                    llt_other.addView(img_other);
                }
                addView(llt_other);

            } else if (images.size() == 6) {
                // Vertical: the five-image top sizes, but the narrow slot becomes a column of two
                // images, followed by a row of three.
                setOrientation(VERTICAL);

                LinearLayout llt_first = new LinearLayout(context);
                llt_first.setOrientation(LinearLayout.HORIZONTAL);
                firstImg = new ImageView(context);
                firstImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

                int img_width = (int) ((width - img_margin * 32) / 4);
                int img_height = img_width * 3 * 2 / 3;
                LinearLayout.LayoutParams oneImg = new LinearLayout.LayoutParams(img_width * 3, img_height);
                oneImg.rightMargin = img_margin * 2;
                firstImg.setLayoutParams(oneImg);
                ImageUtils.loadImage(context, images.get(0), firstImg);
                llt_first.addView(firstImg);


                // This holder stacks images 1 and 2.
                LinearLayout llt_right = new LinearLayout(context);
                llt_right.setOrientation(LinearLayout.VERTICAL);
                // The column takes the narrow slot's size, 246 x 492 in the example.
                LinearLayout.LayoutParams temp_layout = new LinearLayout.LayoutParams(img_width, img_height);
                llt_right.setLayoutParams(temp_layout);
                // 右侧两张图各占第一张图一半的高度
                img_height = img_height / 2 - img_margin * 2;

                // Each stacked image is 492 / 2 - 6 = 240 tall with a 6 px bottom margin, so the
                // two fill the 492 column.
                ImageView temp_img = new ImageView(context);
                temp_img.setScaleType(ImageView.ScaleType.CENTER_CROP);

                temp_layout = new LinearLayout.LayoutParams(img_width, img_height);
                temp_layout.bottomMargin = img_margin * 2;
                temp_img.setLayoutParams(temp_layout);

                ImageUtils.loadImage(context, images.get(1), temp_img);

                llt_right.addView(temp_img);

                temp_img = new ImageView(context);
                temp_img.setScaleType(ImageView.ScaleType.CENTER_CROP);

                temp_layout = new LinearLayout.LayoutParams(img_width, img_height);
                temp_layout.bottomMargin = img_margin * 2;
                temp_img.setLayoutParams(temp_layout);

                ImageUtils.loadImage(context, images.get(2), temp_img);

                llt_right.addView(temp_img);

                llt_first.addView(llt_right);
                this.addView(llt_first);


                LinearLayout llt_other = new LinearLayout(context);
                llt_other.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams other_layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                other_layout.topMargin = img_margin * 2;
                llt_other.setLayoutParams(other_layout);
                // Indices 3 to 5 fill the bottom row with the same 324 x 216 sizing and margins as
                // the five-image case.
                for (int i = 3; i < 6; i++) {
                    img_width = (int) ((width - img_margin * 9 * 4) / 3);
                    img_height = img_width * 2 / 3;
                    temp_img = new ImageView(context);
                    temp_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    temp_layout = new LinearLayout.LayoutParams(img_width, img_height);
                    temp_layout.rightMargin = img_margin * 2;
                    temp_img.setLayoutParams(temp_layout);

                    ImageUtils.loadImage(context, images.get(i), temp_img);
                    llt_other.addView(temp_img);
                }
                addView(llt_other);

            }
        }
    }
}
