/*
 * Pairs a key string with a display name; both start null.
 */
package com.belrono.mall.module.model;

public class BankBean {
    public String key;
    public String name;
}
