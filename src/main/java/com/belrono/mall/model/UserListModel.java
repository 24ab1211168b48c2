/*
 * List wrapper of UserMode with no retCode or errorMsg, unlike UserInfoModel.
 */
package com.belrono.mall.model;

import com.belrono.mall.api.model.UserMode;

import java.util.List;

public class UserListModel {

    public List<UserMode> data;
}
