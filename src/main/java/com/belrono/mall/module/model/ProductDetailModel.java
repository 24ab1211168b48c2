/*
 * Holds the auction item detail response: the BaseBean part plus one data object. That object
 * carries the author, title, pictures, prices, status flags, deadline and auction time, the bid
 * log and the attribute groups. All data fields are public and get no checking here.
 */
package com.belrono.mall.module.model;

import com.belrono.mall.luobo.model.BaseBean;
import com.belrono.mall.model.PaimaiPriceModel;

import java.util.List;

/**
 * 拍品详情
 */
public class ProductDetailModel extends BaseBean {

    /**
     * Never assigned in this class; getData returns whatever was set, which may be null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String id;
        public int authorId;
        public String authorName;
        public String authorIntro;
        public String authorAvatar;
        public String goodsTitle;
        public List<String> pictureList;
        /**
         * Prices are kept as decimal strings, the form ArithUtils passes to BigDecimal. An empty
         * or non-numeric value there makes BigDecimal throw NumberFormatException.
         */
        public String startingPrice;
        public String addPriceRange;
        public String cashPrice;
        public String currentPrice;
        /**
         * Kept next to currentPrice, so the leading price from before a bid can be compared with
         * or restored after the new one.
         */
        public String currentPrice2;//本地记录出价前的领先价
        public String status;
        public boolean isFavorites;
        public boolean isTip;
        public boolean idDepositPay;
        public long deadline;
        public long auctionTime;
        public List<PaimaiPriceModel> auctionLogList;
        public List<GoodsAttributesBean> goodsAttributeValueList;

        /**
         * One attribute name with its list of values; both are private and only readable through
         * the getters.
         */
        public static class GoodsAttributesBean {
            private String attributeName;
            private List<AttributeValuesBean> attributeValues;

            public String getAttributeName() {
                return attributeName;
            }

            public List<AttributeValuesBean> getAttributeValues() {
                return attributeValues;
            }

            public static class AttributeValuesBean {
                private String attributeValue;

                public String getAttributeValue() {
                    return attributeValue;
                }
            }
        }
    }
}
