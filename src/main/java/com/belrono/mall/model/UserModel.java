/*
 * Serializable user record, so it can go into an Intent or Bundle; gender and relation_status are
 * ints, is_rut a boolean, the rest strings.
 */
package com.belrono.mall.model;

import java.io.Serializable;

/**
 * 用户；relation_status 1为已关注，-1为未关注
 */
public class UserModel implements Serializable {

    public String id;
    public String name;
    public int gender;//1为男
    public String avatar_url;
    public String wechat_id;
    public boolean is_rut;//会员
    public String address_home;
    public String last_request_at;
    public String intro;
    public int relation_status;
    public String service_vip_expired_at;
}
