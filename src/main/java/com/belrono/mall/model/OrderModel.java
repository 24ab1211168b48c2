/*
 * Serializable order summary with receiver, fees, timestamps and line items grouped by a string
 * key.
 */
package com.belrono.mall.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OrderModel implements Serializable {

    public int id;
    public String orderSn;
    public int userId;
    /**
     * Order-level prices are ints, while the line-item prices below are doubles.
     */
    public int totalPrice;
    public int paidPrice;
    public String status;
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
    public Map<String, List<OrderBean>> orderGoodsMap;

    /**
     * Inner, not static, so serialising an OrderBean also writes its enclosing OrderModel.
     */
    public class OrderBean implements Serializable {

        public int id;
        public String orderSn;
        public int userId;
        public int goodsSnapshotId;
        public int goodsId;
        public String goodsTitle;
        public String goodsPicture;
        public String skuId;
        public String skuName;
        public double price;
        public double discountPrice;
        public double activityPrice;
        public double paidPrice;
        public double totalPrice;
        public int amount;
        public String barcode;
        public String state;
        public String remark;
        public long createTime;
        public String packageId;
        public String categoryName;
        public long updateTime;
        public int warehouseId;
        public String warehouseName;
    }
}
