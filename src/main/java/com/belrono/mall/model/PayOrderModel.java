package com.belrono.mall.model;

import com.belrono.mall.luobo.model.BaseBean;

/**
 * Response wrapper whose data reuses PayModel's nested PayBean type.
 */
public class PayOrderModel extends BaseBean{


    public PayModel.PayOrderBean.PayBean data;

}
