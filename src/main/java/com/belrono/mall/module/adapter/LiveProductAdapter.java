/*
 * Binds one product in the live room: the cover from getThumbPicture, the name, the author name
 * followed by the 【作者】 label, and the price with a ¥ prefix.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.model.ProductModel;
import com.belrono.mall.utils.ImageUtils;

import java.util.List;

public class LiveProductAdapter extends BaseQuickAdapter<ProductModel, BaseViewHolder> {
    Context mContext;


    public LiveProductAdapter(Context context,int layoutResId, List<ProductModel> data) {
        // item_live_product is always inflated, whatever layoutResId is passed.
        super(R.layout.item_live_product, data);
        // Called in the constructor because RecyclerView rejects this change once the adapter has
        // observers.
        setHasStableIds(true);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder holder, ProductModel item) {

        ImageView cover = holder.getView(R.id.iv_cover);
        ImageUtils.loadImage(mContext,item.getThumbPicture(), cover);

        holder.setText(R.id.txt_title,item.getName()).setText(R.id.txt_product_hot,item.getAuthorName() + "【作者】").setText(R.id.txt_price,"¥" + item.getPrice());
    }
}
