/*
 * Holds an integer count, a next string and two lists of different element types.
 */
package com.belrono.mall.module.model;

import com.belrono.mall.model.UserModel;

import java.util.List;

public class UserViewListModel {
    public int count;


    public String next;

    public List<UserModel> results;


    /**
     * Separate from results: this holds UserViewModel, not UserModel.
     */
    public List<UserViewModel> list;

}
