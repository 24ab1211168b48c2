/*
 * Filled from JSON by field name; fields missing from the body stay false or null.
 */
package com.belrono.mall.api.model;

/**
 * 返回格式 {"succ": true, "msg": "...", "data": T}
 */
public class HttpResult<T> {

    private boolean succ;
    private String msg;
    private T data;

    public boolean isSucc() {
        return succ;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
