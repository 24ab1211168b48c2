/*
 * Order summary: buyer, update time, string total, order number and goods list.
 */
package com.belrono.mall.luobo.model

class TraderOrder {
    var buyerName: String = ""
    var updateTime: Long = 0
    var totalPrice: String = ""
    var orderSn : String = ""

    var goodsList: MutableList<ProductBean>? = null
}
