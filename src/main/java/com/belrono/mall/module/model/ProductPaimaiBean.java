/*
 * Auction goods entry as public fields. Prices are mostly doubles, but startingPrice is a String,
 * so arithmetic on it needs parsing first. Attributes are grouped by name in
 * goodsAttributeValueList, and each group lists its values. Both nested classes are static, so
 * they can be created without a ProductPaimaiBean instance.
 */
package com.belrono.mall.module.model;

import java.util.List;

public class ProductPaimaiBean {


    public int id;
    public int bidTimes;
    public int userId;
    public int goodsId;
    public String authorName;
    public String authorAvatar;

    public String status;
    public String startingPrice;
    /**
     * Stored as a double, unlike startingPrice.
     */
    public double addPriceRange;

    public String orderSn;
    public long createTime;
    public long updateTime;

    public double currentPrice;
    public double price;
    public double originPrice;
    public String goodsTitle;
    public String thumbPicture;

    public long auctionTime;
    public String auctionStatus;
    public String auctionStatusDes;
    public boolean isTip;

    public int pageview;
    public long deadline;

    public String categoryName;
    public double cashPrice;
    public List<GoodsAttributeValueListBean> goodsAttributeValueList;




    /**
     * One attribute group: attributeName plus its values, each of which repeats attributeName and
     * goodsId.
     */
    public static class GoodsAttributeValueListBean {
        public String attributeName;
        public List<AttributeValuesBean> attributeValues;


        public static class AttributeValuesBean {
            public int id;
            public int goodsId;
            public int attributeId;
            public String attributeName;
            public String attributeValue;

            /**
             * Per-value flag; a missing value stays false.
             */
            public boolean skuFlag;

            public long createTime;
            public long updateTime;
        }
    }
}
