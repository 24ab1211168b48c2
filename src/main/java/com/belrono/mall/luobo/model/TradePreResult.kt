/*
 * Response wrapper whose non-null data field holds a TradePre preview.
 */
package com.belrono.mall.luobo.model

class TradePreResult (val data: TradePre) : BaseBean()
