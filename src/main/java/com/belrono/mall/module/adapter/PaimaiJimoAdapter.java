/*
 * Fills item_jimo_paimai rows from ProductPaimaiBean: the thumbnail through ImageUtils, the title,
 * the current price prefixed with ¥, and the view count. No click handlers are set here, so row
 * taps come from listeners set on the adapter from outside.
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

public class PaimaiJimoAdapter extends BaseQuickAdapter<ProductPaimaiBean, BaseViewHolder> {

    public PaimaiJimoAdapter(Context context, int res, List<ProductPaimaiBean> data) {
        super(R.layout.item_jimo_paimai, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductPaimaiBean item) {
        ImageView imageView = holder.getView(R.id.image);
        ImageUtils.loadImage(getContext(), item.thumbPicture, imageView);

        holder.setText(R.id.txt_goods_title, item.goodsTitle)
                .setText(R.id.txt_price, "¥" + item.currentPrice)
                .setText(R.id.txt_hot_num, item.pageview + "");
    }

}
