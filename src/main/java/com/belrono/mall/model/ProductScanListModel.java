package com.belrono.mall.model;

import com.belrono.mall.luobo.model.BaseBean;

import java.util.List;

/**
 * Response wrapper whose data is a list of product list entries.
 */
public class ProductScanListModel extends BaseBean {

    public List<ProductListModel> data;

}
