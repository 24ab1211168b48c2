/*
 * Product list response that also carries delivery tracking, cart and order goods lists, and a
 * visit time.
 */
package com.belrono.mall.model;

import com.belrono.mall.luobo.model.BaseBean;

import java.util.List;

public class ProductListModel extends BaseBean {

    public List<ProductModel> data;

    public WuliuDeliveryVo deliveryVO;

    public List<ProductModel> goodsVOList;//购物车后台按类别把商品列表传到前台

    public List<ProductModel> orderGoodsVOList;//推荐给后台在提交时候使用
    public long visitTime;

    /**
     * Tracking data: waybill number, company, code and a list of steps.
     */
    public static class WuliuDeliveryVo {

        public String logisticsNumber;
        public String company;
        public String logisticsCode;

        public List<WuliuBean> detailList;

        /**
         * One tracking step, with its text and time both kept as strings.
         */
        public static class WuliuBean {
            public String content;
            public String time;
        }
    }
}
