/*
 * Binds one reserved auction item: its thumbnail, its title, its page-view count, and its auction
 * time formatted by DateUtils.cangbeiTime.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.model.ProductModel;
import com.belrono.mall.utils.DateUtils;
import com.belrono.mall.utils.ImageUtils;

import java.util.List;

public class MeAppintmentAdapter extends BaseQuickAdapter<ProductModel, BaseViewHolder> {
    Context mContext;

    public MeAppintmentAdapter(Context context, int layoutResId, List<ProductModel> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductModel item) {
        ImageView imageView = holder.getView(R.id.iv_cover);
        ImageUtils.loadImage(mContext,item.thumbPicture,imageView);

        // This reads the public fields directly, not the getters that other product adapters use
        // on ProductModel.
        holder.setText(R.id.txt_title,item.goodsTitle).setText(R.id.txt_hot_num,item.pageview).setText(R.id.txt_paimai_time, DateUtils.cangbeiTime(item.auctionTime));
    }
}
