/*
 * Adapter over ProductListModel rows inflated from the layout resource the caller gives; the
 * Context passed in is kept in mContext.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.model.ProductListModel;

import java.util.List;

public class ProductScanAdapter extends BaseQuickAdapter<ProductListModel, BaseViewHolder> {
    Context mContext;

    public ProductScanAdapter(Context context, int res, List<ProductListModel> data) {
        super(res, data);

        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductListModel item) {
    }



}
