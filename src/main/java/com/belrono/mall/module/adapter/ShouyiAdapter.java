/*
 * Binds each MoneyDetailModel money record to a list row, showing a signed amount coloured by
 * whether the record is "income", its source description and its creation time formatted by
 * DateUtils.cangbeiTime.
 */
package com.belrono.mall.module.adapter;

import android.graphics.Color;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.model.MoneyDetailModel;
import com.belrono.mall.utils.DateUtils;

import java.util.List;

public class ShouyiAdapter extends BaseQuickAdapter<MoneyDetailModel,BaseViewHolder> {

    public ShouyiAdapter(@LayoutRes int layoutResId, @Nullable List<MoneyDetailModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyDetailModel item) {
        // Only an exact "income" type gets the "+" sign and #e3007e. Any other type, null
        // included, gets "-" and #333333, because equals is called on the literal. For example,
        // amount 20 with type "expense" shows "-20".
        helper.setTextColor(R.id.txt_money,!"income".equals(item.type)? Color.parseColor("#333333"):Color.parseColor("#e3007e"))
                .setText(R.id.txt_money, "income".equals(item.type)?"+"+item.amount:"-"+item.amount)
                .setText(R.id.txt_name, item.sourceDes)
                .setText(R.id.txt_date,DateUtils.cangbeiTime(item.createTime));
    }
}
