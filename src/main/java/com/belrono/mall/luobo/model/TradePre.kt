/*
 * Trade preview values, all nullable and publicly read-only: buyback time, price range and total.
 */
package com.belrono.mall.luobo.model

class TradePre {
    var buybackTime: Long? = null
        private set
    var maxPrice: Double? = null
        private set
    var minPrice: Double? = null
        private set
    var totalPrice: Double? = null
        private set
}
