/*
 * List wrapper without BaseBean status fields; data stays null until it is assigned.
 */
package com.belrono.mall.model;

import java.util.List;

/**
 * 物流：data里每项带订单商品和物流信息
 */
public class WuliuListModel {

    public List<ProductListModel> data;
}
