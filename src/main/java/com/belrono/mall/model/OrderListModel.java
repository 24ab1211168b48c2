/*
 * Response wrapper whose data is a list of orders.
 */
package com.belrono.mall.model;

import com.belrono.mall.luobo.model.BaseBean;

import java.util.List;

public class OrderListModel extends BaseBean{

    public List<OrderModel> data;
}
