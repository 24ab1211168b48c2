/*
 * SKU entry: amount, buybackAmount, isCheck and kuncun are writable anywhere; ids, price and name
 * are publicly read-only.
 */
package com.belrono.mall.luobo.model

class StandardBean {
    var amount = 0
    var buybackAmount = 0
    var goodsId: String? = null
        private set
    var isCheck = false
    var kuncun = 0
    var price: String? = null
        private set
    var skuId: String? = null
        private set
    var skuName: String? = null
        private set
}
