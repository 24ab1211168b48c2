package com.belrono.mall.stub;

/**
 * Stands in for the backend's endpoints of goods checkout, mall orders and delivery addresses.
 */
public final class MallHandlers {

    static void register() {
    }
}
