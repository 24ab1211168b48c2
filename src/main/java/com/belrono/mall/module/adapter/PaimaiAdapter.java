/*
 * Shows upcoming auction items in item_paimai rows: the thumbnail, title and author, the view
 * count as "N人围观" (N watching), and the start time prefixed with 即将开拍 (starting soon) and
 * formatted by DateUtils.cangbeiTime. The reservation badge reflects item.isTip. Tapping it calls
 * getPaimaiYuyue with the item id, and on retCode 0 it sets isTip on the bean and restyles the
 * badge in place.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.model.BaseModel;
import com.belrono.mall.module.model.ProductPaimaiBean;
import com.belrono.mall.utils.DateUtils;
import com.belrono.mall.utils.ImageUtils;

import java.util.List;

public class PaimaiAdapter extends BaseQuickAdapter<ProductPaimaiBean,BaseViewHolder> {


    public PaimaiAdapter(Context context, int res, List<ProductPaimaiBean> data) {
        super(R.layout.item_paimai, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, ProductPaimaiBean item) {

        ImageView imageView = holder.getView(R.id.image);
        ImageUtils.loadImage(getContext(), item.thumbPicture, imageView);

        // When isTip is true the badge shows 已预约 (reserved) on shape_paimai_untip; when false it
        // shows 预约 (reserve) on shape_order_btn. onYuyue applies the same pair, so both places
        // must change together.
        holder.setText(R.id.txt_goods_title, item.goodsTitle)
                .setText(R.id.txt_name, item.authorName)
                .setText(R.id.txt_tip_status, item.isTip==true?"已预约":"预约")
                .setBackgroundResource(R.id.txt_tip_status, item.isTip==true? R.drawable.shape_paimai_untip: R.drawable.shape_order_btn)
                .setText(R.id.txt_num, item.pageview+"人围观")
                .setText(R.id.txt_paimai_time, "即将开拍"+ DateUtils.cangbeiTime(item.auctionTime));


        TextView txtstatus=holder.getView(R.id.txt_tip_status);
        txtstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onYuyue(item,txtstatus);
            }
        });
    }

    /**
     * The bean is changed before the view is restyled, so later binds of this row read isTip as
     * true without a full refresh. An error or a non-zero retCode changes nothing.
     */
    private void onYuyue(ProductPaimaiBean item, TextView txtstatus) {
        HttpUtils.getInstance()
                .toSubscribecaibei(Api.getInstance().getPaimaiYuyue(item.id), new SimpleSubscriber<BaseModel>() {
                    @Override
                    protected void _onNext(BaseModel baseModel) {
                        if (baseModel.getRetCode()==0){
                            item.isTip=true;
                            txtstatus.setText(item.isTip==true?"已预约":"预约");
                            txtstatus.setBackgroundResource(item.isTip==true? R.drawable.shape_paimai_untip: R.drawable.shape_order_btn);

                        }

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

}
