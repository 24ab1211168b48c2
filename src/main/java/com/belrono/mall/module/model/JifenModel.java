package com.belrono.mall.module.model;

/**
 * A points item or record; amount and point are whole numbers, like 800 and 100 in the sample.
 */
public class JifenModel {

    /**
     * total : 1
     * amount : 800
     * point : 100
     * name : 某某平台券800
     * total_left : 1
     * create_at : 2017-10-20T20:24:56.553987+08:00
     * id : 3
     * description : 商城专用券非现金，不可提现
     */

    public int total;
    public String cover_image;
    public int amount;
    public int point;
    public String name;
    public int total_left;
    public String create_at;
    public int id;
    public String description;
    public String desc;
    /**
     * Direction flag for a points record, whether points came in or went out.
     */
    public int in_or_out;

}
