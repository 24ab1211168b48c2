/*
 * Lists addresses one per row with name, phone and full address, showing the status label only for
 * the preferred one.
 */
package com.belrono.mall.module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.module.model.AddressModel;

import java.util.List;

public class AddressManagerAdpter extends BaseQuickAdapter<AddressModel, BaseViewHolder> {

    public AddressManagerAdpter(int layoutResId, List<AddressModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressModel item) {
        helper.setVisible(R.id.txt_status, item.preferred);
        // Address parts are joined with no separator: province "A", city "B", district "C" and
        // detail "D" show as "ABCD".
        helper.setText(R.id.txt_name,item.name)
                .setText(R.id.txt_phone,item.mobileNo)
                .setText(R.id.txt_address,item.provinceName+ item.cityName+item.districtName+item.detail);

    }
}
