package com.belrono.mall.model;

/**
 * 支付返回的错误
 */
public class PayErrorModel {

}
