/*
 * Loads each image URL into iv_find_img with Glide. The cell height is set to a third of a width
 * made by converting the window width with dp2px and subtracting 50 dp. Integer division drops any
 * remainder, so 1000 px gives 333.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.utils.DensityUtils;

import java.util.List;

public class FindHomeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    Context mContext;

    public FindHomeAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_find_img);
        Glide.with(mContext).load(item).into(imageView);
        int screenWidth = DensityUtils.dp2px(mContext, DensityUtils.getWindowWidth(mContext)) - DensityUtils.dp2px(mContext, 50);
        imageView.getLayoutParams().height = screenWidth / 3;
    }
}
