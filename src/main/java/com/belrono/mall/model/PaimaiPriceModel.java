package com.belrono.mall.model;

/**
 * One auction bid: auction and user ids, price as a double, time, and bidder name and avatar.
 */
public class PaimaiPriceModel {

    public int id;
    public int auctionId;
    public int userId;
    public double auctionPrice;
    public long createTime;
    public String nickname;
    public String avatar;

}
