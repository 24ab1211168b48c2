/*
 * Holds a list of strings for a BaseQuickAdapter built from the given layout. convert sets
 * nothing, so each row shows its layout as inflated.
 */
package com.belrono.mall.module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class HomeTaskTypeAdapter  extends BaseQuickAdapter<String, BaseViewHolder> {


    public HomeTaskTypeAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {


    }
}
