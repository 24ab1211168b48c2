/*
 * Shows one picture of a detail grid. The width of the ImageView is set to a third of the window
 * width less 70 dp. Cells become 10 dp taller when the list holds exactly four pictures, and every
 * cell gets a 10 dp right margin.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.UtilHelper;

import java.util.List;

public class FindDetailPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    Context mContext;

    public FindDetailPicAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_pic);
        // iv_pic must sit in a FrameLayout, or this cast throws. params is the same object that
        // the size lines below change.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        if (getData().size() == 4) {
            // For example, a 1080 px window at a density where 70 dp is 210 px gives 870 / 3 = 290
            // px wide. The height is also 290 px, or 320 px when there are four pictures.
            int windowWidth = UtilHelper.getWindowWidthPx(mContext) - DensityUtils.dp2px(mContext, 70);
            imageView.getLayoutParams().width = (windowWidth / 3);
            imageView.getLayoutParams().height = (windowWidth / 3) + DensityUtils.dp2px(mContext, 10);
        } else {
            int windowWidth = UtilHelper.getWindowWidthPx(mContext) - DensityUtils.dp2px(mContext, 70);
            imageView.getLayoutParams().width = (windowWidth / 3);
            imageView.getLayoutParams().height = (windowWidth / 3);
        }
        params.rightMargin = (DensityUtils.dip2px(mContext, 10));
        ImageUtils.loadImage(mContext,item, imageView);
    }
}
