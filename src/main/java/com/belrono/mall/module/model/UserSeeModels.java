package com.belrono.mall.module.model;

import java.util.List;

/**
 * Paged list of who viewed whom; status mirrors the response's status field.
 */
public class UserSeeModels {


    /**
     * count : 1
     * next : null
     * previous : null
     * status : 0
     */



    public String next;
    public int status;
    public List<UserWhoModel> results;

}
