/*
 * Holds counts likes and comments, the is_like flag and the find_id string.
 */
package com.belrono.mall.module.model;

public class DianZhanModel {

    /**
     * likes : 7
     * comments : 57
     * is_like : true
     */

    public String find_id;
    public int likes;
    public int comments;
    public boolean is_like;

}
