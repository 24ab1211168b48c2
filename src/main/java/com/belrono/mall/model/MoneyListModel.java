/*
 * Response wrapper whose data is a list of ledger entries.
 */
package com.belrono.mall.model;

import com.belrono.mall.luobo.model.BaseBean;

import java.util.List;

public class MoneyListModel extends BaseBean{

    public List<MoneyDetailModel> data;


}
