package com.belrono.mall.stub;

/**
 * Stands in for the backend's endpoints of the auction hall, auction orders, consignment, shipments, reminders, assists and VIP.
 */
public final class AuctionHandlers {

    static void register() {
    }
}
