/*
 * Carries a single isExit flag, set once through the constructor.
 */
package com.belrono.mall.module.model;

public class EventAppExit {
    public boolean isExit;

    public EventAppExit(boolean isExit) {
        this.isExit = isExit;
    }
}
