/*
 * BaseBean response whose data is a single string instead of an object.
 */
package com.belrono.mall.model;

import com.belrono.mall.luobo.model.BaseBean;

/**
 * data为登录token
 */
public class UserToken extends BaseBean {

    public String data;
}
