/*
 * Serializable holder for a user's profile, account and wallet fields, mixing public fields with
 * private fields reached through getters and setters. It has no logic: each accessor reads or
 * writes exactly one field. Field names keep both snake_case and camelCase spellings, so any code
 * that maps data to it by field name depends on those exact spellings.
 */
package com.belrono.mall.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it, and previously serialized instances then fail to deserialize.
 */
public class UserMode implements Serializable {

    private String phone;
    private String sex;
    private String signature;
    private String created_at;
    private String updated_at;
    /**
     * Declared as Object, so it holds whatever value is assigned without type checking; top_at and
     * email are declared the same way.
     */
    private Object deleted_at;
    private int status;
    private int last_login_time;
    private int is_authenticated;
    public int roomView;
    private int age;
    /**
     * accessToken and token are two independent fields; setting one does not update the other.
     */
    public String accessToken;
    private String vip_end_date;
    private String wechat;
    private int is_vip;
    public String account;
    public String nickname;
    public String im_id;
    public String avatarUrl;
    public String im_psw;
    public String title;
    private String video_url;
    /**
     * The element type is left open as List<?>, so callers must cast elements themselves.
     */
    private List<?> images;
    private int is_top;
    private Object top_at;
    public String avatar;
    public int app_user_id;
    private int fans_num;
    private int subscribe_user_num;
    private int journey_attend_num;
    public int favoriteNum;
    public String content;
    public String online_status;
    public boolean im_status;
    public String profit;
    public String storeName;
    private boolean top_recommend_privilege;
    /**
     * The three amount strings start as "0" rather than null, so they read as zero until assigned.
     */
    public String totalTradePrice = "0";
    public String buybackPrice = "0";
    public String remainBuybackPrice = "0";
    /**
     * birthday and createTime are long values; this class does not fix their unit.
     */
    public long birthday;
    public String gender;
    public int blacklist_user_num;
    public String token;
    public long createTime;
    public String inviteCode;
    public String teamAmount;
    /**
     * freezeBalance is an int while balance and teamAmount are strings, so these amounts are held
     * in different forms.
     */
    public int freezeBalance;
    public String balance;
    public String signboard;
    public String qrcodeUrl;
    private boolean multi_privilege;

    /**
     * nickname is public, so it can be read or written directly as well as through this accessor
     * pair; the same holds for avatar, im_id, im_psw and app_user_id.
     */
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    private Object email;

    public Object getEmail() {
        return email;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads the public level field declared near the end of the class; Java lets methods refer to
     * fields declared later.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * last_login_time is an int, so whatever time value it carries must fit in 32 bits.
     */
    public int getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(int last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public Object getDeleted_at() {
        return deleted_at;
    }

    public void setDeleted_at(Object deleted_at) {
        this.deleted_at = deleted_at;
    }

    public int getIs_authenticated() {
        return is_authenticated;
    }

    public void setIs_authenticated(int is_authenticated) {
        this.is_authenticated = is_authenticated;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getVip_end_date() {
        return vip_end_date;
    }

    public void setVip_end_date(String vip_end_date) {
        this.vip_end_date = vip_end_date;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public Object getTop_at() {
        return top_at;
    }

    public void setTop_at(Object top_at) {
        this.top_at = top_at;
    }

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public int getApp_user_id() {
        return app_user_id;
    }

    public void setApp_user_id(int app_user_id) {
        this.app_user_id = app_user_id;
    }


    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public int getSubscribe_user_num() {
        return subscribe_user_num;
    }

    public void setSubscribe_user_num(int subscribe_user_num) {
        this.subscribe_user_num = subscribe_user_num;
    }

    public int getJourney_attend_num() {
        return journey_attend_num;
    }

    public void setJourney_attend_num(int journey_attend_num) {
        this.journey_attend_num = journey_attend_num;
    }

    /**
     * These boolean accessors use the is prefix of JavaBeans naming, while the int flags is_top
     * and is_vip use get.
     */
    public boolean isTop_recommend_privilege() {
        return top_recommend_privilege;
    }

    public void setTop_recommend_privilege(boolean top_recommend_privilege) {
        this.top_recommend_privilege = top_recommend_privilege;
    }

    public boolean isMulti_privilege() {
        return multi_privilege;
    }

    public void setMulti_privilege(boolean multi_privilege) {
        this.multi_privilege = multi_privilege;
    }

    public String getIm_psw() {
        return im_psw;
    }

    public void setIm_psw(String im_psw) {
        this.im_psw = im_psw;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public List<?> getImages() {
        return images;
    }

    public void setImages(List<?> images) {
        this.images = images;
    }

    /**
     * Further public fields with no accessors; they are set and read directly.
     */
    public String name;
    public String openid;
    public String playUrl;
    public String tipNum;
    public String type;
    public int id;
    public long bindTime;
    public String auditState;
    public String anchorName;
    public String target;
    public String image;
    public String picture;
    /**
     * level has both this public field and the getLevel/setLevel pair above.
     */
    public int level;
    public String mobile;

}
