/*
 * Product holder in which id, name, price and authorName are private with getters, the rest are
 * public fields, and thumbPicture also has a getter; auctionTime and helpNumer are the only
 * numeric fields.
 */
package com.belrono.mall.model;

/**
 * 商品
 */
public class ProductModel {

    private String id;
    private String name;
    private String price;
    private String authorName;
    public String thumbPicture;
    public String goodsTitle;
    public String goodsPicture;
    public String pageview;
    public long auctionTime;
    public int helpNumer;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getThumbPicture() {
        return thumbPicture;
    }
}
