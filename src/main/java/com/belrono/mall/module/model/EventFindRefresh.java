/*
 * Carries a single isRefresh flag, set once through the constructor.
 */
package com.belrono.mall.module.model;

public class EventFindRefresh {
    public boolean isRefresh;

    public EventFindRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
