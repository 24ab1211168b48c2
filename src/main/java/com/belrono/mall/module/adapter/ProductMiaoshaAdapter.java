/*
 * Shows flash-sale products in item_miaosha_product rows: the thumbnail, loaded with the Context
 * given at construction, the name, and the price prefixed with ¥.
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

public class ProductMiaoshaAdapter extends BaseQuickAdapter<ProductModel, BaseViewHolder> {
    Context mContext;

    public ProductMiaoshaAdapter(Context context, int res, List<ProductModel> data) {
        super(R.layout.item_miaosha_product, data);

        // RecyclerView throws if stable ids are changed after an observer registers. Setting them
        // in the constructor runs before the adapter can be attached.
        setHasStableIds(true);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductModel item) {

        ImageView imageView = holder.getView(R.id.image);
        ImageUtils.loadImage(mContext, item.getThumbPicture(), imageView);
        holder.setText(R.id.txt_goods_title, item.getName()).setText(R.id.txt_goods_price, "¥" + item.getPrice());
    }
}
