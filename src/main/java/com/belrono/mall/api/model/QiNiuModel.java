/*
 * Response bean that adds one string field, data, to what BaseBean holds.
 */
package com.belrono.mall.api.model;

import com.belrono.mall.luobo.model.BaseBean;

public class QiNiuModel extends BaseBean {

    public String data;
}
