/*
 * One feed entry as public mutable fields in both snake_case and camelCase, such as is_like and
 * isLike, or images and pictureList. A given payload may fill only one set and leave the others
 * null, zero or false. It implements Serializable, and its topic elements, TopicModel, do too.
 * Author data can sit in customer (UserModel) or user (UserMode), and views lists UserViewModel
 * entries.
 */
package com.belrono.mall.module.model;

import com.belrono.mall.api.model.UserMode;
import com.belrono.mall.model.UserModel;

import java.io.Serializable;
import java.util.List;

public class FindModel implements Serializable {

    /**
     * attend_num : 4163
     * fee : 0.10
     * id : 05e1843497cb4c3d8f61524421190c53
     * is_hidden_name : false
     * like_total : 29
     * begin_date : 2017-11-02
     * description : 想走中间那根柱子 就是不让走
     * journey_id : 43
     * comment_total : 7
     * begin_city : 浦东南路
     * view_count : 4165
     * sex_claim : 男
     * num_claim : 1个搭子
     * end_city : 世纪公园
     * age_claim : 18-25岁
     * text : ~~/千金末日演唱/(秋分)
     * topic : [{"logo_url":"","id":"c5d7e487990f4bdc9122794e76793c26","desc":"","name":"性感男神"}]
     * update_at : 2017-11-02T11:25:23.954462+08:00
     * is_like : true
     * create_at : 2017-11-02T11:25:19.847900+08:00
     */
    public boolean is_hidden_name;
    public String id;

    public String description;

    public int like_total;

    public boolean is_like;

    public int comment_total;

    /**
     * Counters such as fee, attend_num and view_count are strings, while like_total and
     * comment_total are ints.
     */
    public String fee;

    public String attend_num;

    public String app_user_id;

    public String sex_claim;

    public String age_claim;

    public String num_claim;

    public UserModel customer;

    public UserMode user;

    public List<TopicModel> topic;

    public List<String> images;

    public String begin_date;

    public String journey_id;

    public String create_at;

    public String update_at;

    public int userId;

    public String content;

    public long createTime;

    public String nickname;

    public String avatar;

    public String text;
    public List<String> pictureList;

    public String likeNum;

    public String view_count;

    public String begin_city;
    public String end_city;
    public boolean isLike;
    public boolean isAttention;

    public String commentNum;

    /**
     * Typed as Object, so any JSON value type can be stored here, as can the one below.
     */
    public Object longitude;

    public Object latitude;
    public List<UserViewModel> views;
}
