package com.belrono.mall.module.activity;

import com.belrono.mall.luobo.model.BaseBean;
import com.belrono.mall.module.model.FindModel;

/**
 * Response wrapper adding one FindModel payload to BaseBean's fields.
 */
public class FindDetailModel extends BaseBean {
    public FindModel data;
}
