/*
 * Response wrapper whose data is one plain string.
 */
package com.belrono.mall.model;

import com.belrono.mall.luobo.model.BaseBean;

public class AuctionModel extends BaseBean{

    public String data;

}
