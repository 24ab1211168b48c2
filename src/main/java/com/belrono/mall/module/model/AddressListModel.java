/*
 * Holds a list of AddressModel entries in data, on top of BaseBean.
 */
package com.belrono.mall.module.model;

import com.belrono.mall.luobo.model.BaseBean;

import java.util.List;

public class AddressListModel extends BaseBean {


    public List<AddressModel> data;

}
