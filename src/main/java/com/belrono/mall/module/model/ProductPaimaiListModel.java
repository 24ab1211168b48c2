/*
 * A list of ProductPaimaiBean entries in data, on top of BaseBean.
 */
package com.belrono.mall.module.model;

import com.belrono.mall.luobo.model.BaseBean;

import java.util.List;

public class ProductPaimaiListModel extends BaseBean {


    public List<ProductPaimaiBean> data;

}
