/*
 * Lists bids on an auction. Each PaimaiPriceModel row shows the bidder's avatar and nickname, the
 * bid time through DateUtils.cangbeiTime, and the amount prefixed with ¥, in the layout resource
 * the caller passes.
 */
package com.belrono.mall.module.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.model.PaimaiPriceModel;
import com.belrono.mall.utils.DateUtils;
import com.belrono.mall.utils.ImageUtils;

import java.util.List;

public class PaimaiPriceAdapter extends BaseQuickAdapter<PaimaiPriceModel,BaseViewHolder> {




    public PaimaiPriceAdapter(int res, List<PaimaiPriceModel> data) {
        super(res, data);
    }


    @Override
    protected void convert(BaseViewHolder holder,PaimaiPriceModel item) {


        ImageView imageView = holder.getView(R.id.iv_avator);
        ImageUtils.loadImage(getContext(), item.avatar, imageView);

        holder.setText(R.id.txt_name, item.nickname)
                .setText(R.id.txt_time, DateUtils.cangbeiTime(item.createTime))
                .setText(R.id.txt_price, "¥" + item.auctionPrice)
                .setTextColor(R.id.txt_status, holder.getAdapterPosition() == 1 ? Color.parseColor("#584096") : Color.parseColor("#888888"))
                .setBackgroundResource(R.id.txt_status, holder.getAdapterPosition() == 1 ? R.drawable.shape_order_stoke : R.drawable.shape_order_btn3);

    }

}
