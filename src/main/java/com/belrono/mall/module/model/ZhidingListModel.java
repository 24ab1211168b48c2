/*
 * One priced entry with string price, day and origin_price, plus two ZhidingModel lists.
 */
package com.belrono.mall.module.model;

import java.util.List;

public class ZhidingListModel {

    /**
     * service_type : 2
     * product_id : 0b986ace40287241b24ffc67ee7d0e53e7
     * price : 11.0
     * name : 游记置顶
     * detail : null
     * day : 32
     * id : 1
     * create_at : 2017-10-31T11:13:42.817Z
     */

    public int service_type;
    public String product_id;
    public String price;
    public String name;
    public String detail;
    public String day;
    public int id;
    public String create_at;
    public String origin_price;

    /**
     * Two lists of the same type under different keys; whichever one a payload omits stays null.
     */
    public List<ZhidingModel> price_list;
    public List<ZhidingModel> pricelist;

    public String vip_fee;

}
