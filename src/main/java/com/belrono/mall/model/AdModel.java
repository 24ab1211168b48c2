/*
 * Response wrapper whose data holds a single banner advertisement.
 */
package com.belrono.mall.model;

import com.belrono.mall.luobo.model.BaseBean;

public class AdModel extends BaseBean {

    public BannerAdModel data;

}
