package com.belrono.mall.stub;

/**
 * Stands in for the backend's endpoints of the home index, advertisements and the app's start (config, version).
 */
public final class HomeHandlers {

    static void register() {
    }
}
