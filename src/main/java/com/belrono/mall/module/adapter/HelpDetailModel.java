/*
 * Response of the help-detail request. BaseBean supplies the ret code that HelpAdapter checks, and
 * data holds the returned article.
 */
package com.belrono.mall.module.adapter;

import com.belrono.mall.luobo.model.BaseBean;
import com.belrono.mall.model.HelpModel;

public class HelpDetailModel extends BaseBean {
    public HelpModel.HelpBean data;


}
