/*
 * Renders product attributes as striped rows, with the attribute name in txt_key and all of its
 * values joined into txt_desc.
 */
package com.belrono.mall.module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.module.model.ProductDetailModel;

import java.util.List;

public class ProductAttrAdapter  extends BaseQuickAdapter<ProductDetailModel.DataBean.GoodsAttributesBean, BaseViewHolder> {


    public ProductAttrAdapter(int res, List<ProductDetailModel.DataBean.GoodsAttributesBean> data) {
        super(res, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductDetailModel.DataBean.GoodsAttributesBean item) {


        // Even adapter positions get shape_product_desc. Odd ones get 0, which clears any
        // background left on a recycled row.
        holder.getView(R.id.ll_product_desc).setBackgroundResource( holder.getAdapterPosition()%2==0?R.drawable.shape_product_desc:0);

        List<ProductDetailModel.DataBean.GoodsAttributesBean.AttributeValuesBean> listNeed = item.getAttributeValues();

        StringBuilder sb = new StringBuilder();

        // getAttributeValues must not return null. Each value is followed by one space, so the
        // values Red and Blue give "Red Blue " with a trailing space, and an empty list gives an
        // empty string.
        for (int i = 0; i <listNeed.size() ; i++) {
            sb.append(listNeed.get(i).getAttributeValue()+" ");
        }

        holder.setText(R.id.txt_key, item.getAttributeName())
                .setText(R.id.txt_desc, sb);
    }
}
