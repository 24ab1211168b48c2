package com.belrono.mall.module.model;

import com.belrono.mall.luobo.model.BaseBean;

import java.util.List;

/**
 * Here retCode is a string, unlike the int in the other wrappers.
 */
public class ProductPaimaiListModel extends BaseBean {

    public String retCode;

    public List<ProductPaimaiBean> data;

}
