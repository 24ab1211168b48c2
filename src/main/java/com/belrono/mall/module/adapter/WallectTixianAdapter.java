/*
 * Binds withdrawal records, held as MoneyDetailModel, to rows with a "¥"-prefixed withdrawAmount,
 * the creation time and a status label.
 */
package com.belrono.mall.module.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.model.MoneyDetailModel;
import com.belrono.mall.utils.DateUtils;

import java.util.List;

public class WallectTixianAdapter extends BaseQuickAdapter<MoneyDetailModel,BaseViewHolder> {
    public WallectTixianAdapter(@LayoutRes int layoutResId, @Nullable List<MoneyDetailModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyDetailModel item) {
        // withdrawAmount 50 shows "¥50". Only state "handle" shows "处理中" (processing). Any other
        // state, null included, shows "已完成" (completed).
        helper.setText(R.id.txt_money,"¥"+item.withdrawAmount)
                .setText(R.id.txt_date,DateUtils.cangbeiTime(item.createTime))
                .setText(R.id.txt_type,"handle".equals(item.state)?"处理中":"已完成");
    }
}
