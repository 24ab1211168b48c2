/*
 * Binds each MoneyDetailModel to a wallet detail row with a signed, coloured amount, the source
 * description and the creation time formatted by DateUtils.cangbeiTime.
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

public class WallectDetailAdapter extends BaseQuickAdapter<MoneyDetailModel,BaseViewHolder> {
    public WallectDetailAdapter(@LayoutRes int layoutResId, @Nullable List<MoneyDetailModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyDetailModel item) {
        // Sign and colour follow the same test. Type "income" with amount 8 shows "+8" in #e3007e,
        // and any other or null type shows "-8" in #333333.
        helper.setTextColor(R.id.txt_money,!"income".equals(item.type)? Color.parseColor("#333333"):Color.parseColor("#e3007e"))
                .setText(R.id.txt_money, "income".equals(item.type)?"+"+item.amount:"-"+item.amount)
                .setText(R.id.txt_name, item.sourceDes)
                .setText(R.id.txt_date,DateUtils.cangbeiTime(item.createTime));
    }
}
