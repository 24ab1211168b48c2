/*
 * Carries one addressID int, which defaults to 0 until set.
 */
package com.belrono.mall.module.model;

public class OrderRefresh {
    public int addressID;
}
