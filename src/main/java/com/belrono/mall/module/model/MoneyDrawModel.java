/*
 * Wraps one MoneyDetailModel in data, on top of BaseBean.
 */
package com.belrono.mall.module.model;

import com.belrono.mall.luobo.model.BaseBean;
import com.belrono.mall.model.MoneyDetailModel;

public class MoneyDrawModel extends BaseBean {


    public MoneyDetailModel data;

}
