/*
 * Through BaseBean one response carries retCode, errorMsg and data; data nests the order number
 * and a payment payload, and every payment field is a string, so callers read the fields their
 * payment channel needs.
 */
package com.belrono.mall.model;

import com.belrono.mall.luobo.model.BaseBean;

/**
 * 下单/保证金支付返回
 */
public class PayModel extends BaseBean {

    public PayOrderBean data;

    public static class PayOrderBean {
        public String orderSn;
        public PayBean payModel;

        /**
         * 支付宝用alipayInfo，微信用其余字段
         */
        public static class PayBean {
            public String alipayInfo;
            public String appid;
            public String partnerid;
            public String prepayid;
            public String noncestr;
            public String timestamp;
            public String sign;
        }
    }
}
