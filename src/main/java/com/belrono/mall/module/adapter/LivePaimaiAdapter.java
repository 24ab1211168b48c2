/*
 * Binds one auction lot in the live room: its cover, its title, its current price with a ¥ prefix,
 * and its bid step, shown in the txt_hot_num field.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.module.model.ProductPaimaiBean;
import com.belrono.mall.utils.ImageUtils;

import java.util.List;

public class LivePaimaiAdapter extends BaseQuickAdapter<ProductPaimaiBean, BaseViewHolder> {

    public LivePaimaiAdapter(Context context, int layoutResId, List<ProductPaimaiBean> data) {
        // item_live_paimai is always inflated; the context and layout arguments are not kept.
        super(R.layout.item_live_paimai,data);
    }


    @Override
    protected void convert(BaseViewHolder holder, ProductPaimaiBean item) {
        ImageView cover = holder.getView(R.id.iv_cover);
        ImageUtils.loadImage(getContext(),item.thumbPicture,cover);
        // addPriceRange is concatenated with an empty string, so a number is shown as its text.
        holder.setText(R.id.txt_title,item.goodsTitle).setText(R.id.txt_price,"¥" + item.currentPrice).setText(R.id.txt_hot_num,""+item.addPriceRange);
    }
}
