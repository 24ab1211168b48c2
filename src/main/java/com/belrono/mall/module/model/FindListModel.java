/*
 * Page of FindModel items in data, with next and previous strings and integer total counts.
 */
package com.belrono.mall.module.model;

import com.belrono.mall.luobo.model.BaseBean;

import java.util.List;

public class FindListModel extends BaseBean {


    public String next;
    public String previous;

    public int total;
    public int total_page;

    public List<FindModel> data;
}
