package com.belrono.mall.model;

import com.belrono.mall.luobo.model.BaseBean;

import java.util.List;

/**
 * Response wrapper whose data is a list of banner entries.
 */
public class FoundSortModel extends BaseBean{

    public List<BannerAdModel> data;

}
