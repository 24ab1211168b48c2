/*
 * Lists bank entries by name and card number, giving the selected entry the select icon and every
 * other row the unselect icon.
 */
package com.belrono.mall.module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.model.MoneyDetailModel;

import java.util.List;

public class BankAdapter extends BaseQuickAdapter<MoneyDetailModel, BaseViewHolder> {

    MoneyDetailModel selectMoneyModel;

    /**
     * Redraws every row because both the old and the new selection change icons.
     */
    public void setSelectMoneyModel(MoneyDetailModel selectMoneyModel) {
        this.selectMoneyModel = selectMoneyModel;
        notifyDataSetChanged();
    }

    public BankAdapter(int layoutResId, List<MoneyDetailModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyDetailModel item) {
        helper.setText(R.id.txt_name, item.bankName).setText(R.id.txt_time, item.bankCard);
        // A row counts as selected when its id matches; with no selection every row is unselected.
        helper.setBackgroundResource(R.id.txt_money, selectMoneyModel == null || selectMoneyModel.id != item.id ? R.drawable.icon_bank_unselect : R.drawable.icon_bank_select);
    }
}
