/*
 * Paged JifenModel results with an integer count and a next string.
 */
package com.belrono.mall.module.model;

import java.util.List;

public class JifenListModel {
    public int count;
    public String next;
    public List<JifenModel> results;
}
