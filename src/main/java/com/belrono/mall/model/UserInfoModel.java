/*
 * Response wrapper whose data field carries one UserMode profile.
 */
package com.belrono.mall.model;

import com.belrono.mall.api.model.UserMode;
import com.belrono.mall.luobo.model.BaseBean;

public class UserInfoModel extends BaseBean {

    public UserMode data;
}
