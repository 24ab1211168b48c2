/*
 * Shows product picture URLs. Before loading each image, it sizes the ImageView to a third of the
 * window width less a margin.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.UtilHelper;

import java.util.List;

public class ProductPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    Context mContext;
    public ProductPicAdapter(Context context, int res, List<String> data) {
        super(res, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder holder,String url) {
        ImageView image = holder.getView(R.id.iv_pic);
        // The width is (window px − dp2px(47)) / 3, using float division and then truncation; for
        // example, 1080 and 141 give 313. Only the width is set, so the height comes from the
        // layout.
        image.getLayoutParams().width = (int)((UtilHelper.getWindowWidthPx(mContext) - DensityUtils.dp2px(mContext, 47)) / 3f);
        ImageUtils.loadImage(mContext, url, image);

    }
}
