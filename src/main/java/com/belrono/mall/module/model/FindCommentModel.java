/*
 * One comment record whose fields mix snake_case and camelCase names for overlapping data, such as
 * create_at and created_at, and four author references. A payload is likely to fill only some of
 * them, so unset fields stay null, zero or false. The author references use three UserModel fields
 * and one UserMode field.
 */
package com.belrono.mall.module.model;

import com.belrono.mall.api.model.UserMode;
import com.belrono.mall.model.UserModel;

import java.util.List;

public class FindCommentModel {

    /**
     * reply_to_id : 0
     * content : 牛.....123
     
     * create_at : 2017-11-03T16:46:48.317931+08:00
     */
    public String state;
    public String text;
    public String id;

    public String create_at;
    public String created_at;

    public UserModel from_customer;
    public UserModel to_customer;
    public UserModel customer;

    public UserMode user;

    public int userId;
    public String content;
    public int communityId;
    public long createTime;
    public long updateTime;

    public boolean isLike;
    public String likeNum;
    public String nickname;
    public String avatar;

    public String journey_id;
    public String journey_comment_id;
    public String object_id;

    public int reply_to_id;

    public int result_id;

    public String app_user_id;
    public String reply_id;

    public String replyName;
    public String replyId;

    public String replyNickname;

    public String replyUserId;



    /**
     * Holds the same type, so replies can nest to any depth; the list is null unless filled.
     */
    public List<FindCommentModel> commentList;
}
