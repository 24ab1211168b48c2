/*
 * Holds two payment payloads side by side, an order string and a nested Order of string
 * parameters, with no retCode or errorMsg.
 */
package com.belrono.mall.model;

public class VipDetailModel {

    /**
     * 支付宝订单串
     */
    public String alipayInfo;
    public Order order;

    /**
     * 微信支付参数
     */
    public static class Order {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
