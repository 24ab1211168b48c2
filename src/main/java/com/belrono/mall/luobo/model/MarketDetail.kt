/*
 * Response wrapper holding one MarketInfo in its nullable data field.
 */
package com.belrono.mall.luobo.model

class MarketDetail : BaseBean() {
    var data: MarketInfo? = null
}
