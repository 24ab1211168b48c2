package com.belrono.mall.model;

/**
 * Earnings summary with every count and total held as a string.
 */
public class MoneyMode {



    public String invited_count;       //解释：邀请的好友数
    public String customer_buy_count;    //解释：粉丝购买数
    public String toatl_available;         //解释：总可用
    public String total_handing;     //解释：总处理中
    public String total_changed;       //解释：总已到账


}
