package com.belrono.mall.stub;

/**
 * Stands in for the backend's endpoints of the wallet: balance records, bank cards and withdrawals.
 */
public final class WalletHandlers {

    static void register() {
    }
}
