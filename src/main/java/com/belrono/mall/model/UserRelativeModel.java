/*
 * Read-only holder of an avatar and nickname, exposed only through getters.
 */
package com.belrono.mall.model;

public class UserRelativeModel {

    private String avatar;
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
