/*
 * Paged comment container: next and count are strings, and the same element type appears in three
 * lists.
 */
package com.belrono.mall.module.model;

import com.belrono.mall.luobo.model.BaseBean;

import java.util.List;

public class FindCommentList extends BaseBean {

    public String next;
    public List<FindCommentModel> data;
    public String count;

    public List<FindCommentModel> list;

    public List<FindCommentModel> results;
}
