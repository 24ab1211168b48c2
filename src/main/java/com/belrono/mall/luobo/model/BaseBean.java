/*
 * Holds the status fields that response types extend; PayModel, UserInfoModel and UserToken each
 * add their own data field.
 */
package com.belrono.mall.luobo.model;

/**
 * 返回基类 {"retCode": 0, "errorMsg": "...", "data": ...}，retCode为0表示成功
 */
public class BaseBean {

    public Integer retCode;
    public String errorMsg;

    public Integer getRetCode() {
        return retCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
