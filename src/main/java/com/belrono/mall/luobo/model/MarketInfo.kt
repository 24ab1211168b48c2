package com.belrono.mall.luobo.model

/**
 * 今日行情
 */
class MarketInfo {
    var id: String? = null
}
