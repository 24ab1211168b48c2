package com.belrono.mall.model;

import com.belrono.mall.api.model.UserMode;

import java.util.List;

/**
 * Paged user result that carries users in two lists of different types.
 */
public class UserCoustomModel {

    public int total_page;
    public int count;

    /**
     * Held as a string beside the page count and total.
     */
    public String next;

    public List<UserModel> results;
    public List<UserMode> list;


}
