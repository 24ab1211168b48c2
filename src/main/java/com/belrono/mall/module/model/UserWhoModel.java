/*
 * One record with id, create_at, integer status, wechat and text strings, plus two UserModel
 * references.
 */
package com.belrono.mall.module.model;

import com.belrono.mall.model.UserModel;


public class UserWhoModel {


    /**
     * id : 25f5d06b726a43f09bedd7d48a2ca56a
     * create_at : 2017-09-14T14:11:01.973208+08:00
     * status : 1
     * text : nihaonihaonihaonihaonihaonihaonihaonihao\n
     */

    public String id;
    public String create_at;
    public int status;
    public String wechat;
    public String text;
    /**
     * The two references are separate, so either may be null alone.
     */
    public UserModel customer;
    public UserModel to_customer;
}
