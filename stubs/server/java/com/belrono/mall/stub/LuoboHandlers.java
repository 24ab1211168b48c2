package com.belrono.mall.stub;

/**
 * Stands in for the backend's endpoints of storage, trade, buy-back and purchase orders, market news and merchant applications (the luobo screens).
 */
public final class LuoboHandlers {

    static void register() {
    }
}
