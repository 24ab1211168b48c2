/*
 * Response wrapper with a nullable MarketInfo list, publicly read-only.
 */
package com.belrono.mall.luobo.model

class MarketInfoList : BaseBean() {
    var data: List<MarketInfo>? = null
        private set
}
