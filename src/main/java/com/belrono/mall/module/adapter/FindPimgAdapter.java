/*
 * Loads each image URL from the list into iv_find_img with Glide. The ImageView keeps whatever
 * size its layout gives it.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.widget.CornerTransform;

import java.util.List;

public class FindPimgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    Context mContext;

    public FindPimgAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_find_img);
        // The corner radius is 4 dp in pixels. All four flags passed to setExceptCorner are false.
        CornerTransform transformation = new CornerTransform(mContext, DensityUtils.dip2px(mContext, 4));
        transformation.setExceptCorner(false, false, false, false);
        Glide.with(mContext).load(item).into(imageView);
    }
}
