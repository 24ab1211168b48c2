/*
 * Response wrapper for one order's details: receiver, fees, timestamps, payment data and goods
 * grouped by a string key.
 */
package com.belrono.mall.model;

import com.belrono.mall.luobo.model.BaseBean;

import java.util.List;
import java.util.Map;

public class OrderDetailModel extends BaseBean{

    public OrderDetailBean data;

    /**
     * Inner, not static, so it exists only inside an enclosing OrderDetailModel; all money fields
     * are ints here.
     */
    public class OrderDetailBean {

        public int id;
        public String orderSn;
        public int userId;
        public int totalPrice;
        public int paidPrice;
        public String orderState;
        public String receiverName;
        public String receiverMobile;
        public int receiverProvince;
        public int receiverCity;
        public int receiverDistrict;
        public String receiverAddress;
        public String remark;
        public int transportFee;
        public int merchantId;
        public int refundFee;
        public int integralFee;
        public long payTime;
        public String payTransactionSn;
        public long createTime;
        public long updateTime;
        public String state;
        /**
         * Its element type is left open, so readers must cast each element.
         */
        public List<?> goodsList;
        /**
         * Each key maps to its own list of line items, so one order can hold several groups.
         */
        public Map<String, List<OrderBean>> orderGoodsMap;
        public String payType;
        /**
         * Assist detail (auction/assist/detail): the lot's auction start and how many helped on it.
         */
        public long auctionTime;
        public int helpNumer;

        /**
         * One line item: snapshot and goods ids, SKU, several integer price fields, quantity,
         * category and warehouse.
         */
        public class OrderBean {

            public int id;
            public String orderSn;
            public int userId;
            public int goodsSnapshotId;
            public int goodsId;
            public String goodsTitle;
            public String goodsPicture;
            public String skuId;
            public String skuName;
            public int price;
            public int discountPrice;
            public int activityPrice;
            public int paidPrice;
            public int totalPrice;
            public int amount;
            public String barcode;
            public String state;
            public String remark;
            public long createTime;
            public String packageId;
            public String categoryName;
            public int categoryId;
            public long updateTime;
            public int warehouseId;
            public String warehouseName;
        }
    }
}
