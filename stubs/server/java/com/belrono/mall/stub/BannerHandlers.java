package com.belrono.mall.stub;

/**
 * Stands in for the backend's endpoints of the home banners' targets: catalogue, auction lots (detail, favourite, reminder, deposit, bids), live rooms, community posts (detail, comments, likes, follows).
 */
public final class BannerHandlers {

    static void register() {
    }
}
