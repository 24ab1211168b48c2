/*
 * Product detail: description, goods, pictures, SKUs keyed by string, and service list.
 */
package com.belrono.mall.luobo.model

class ProductDetail {
    var detail: String? = null
    var goods: ProductBean? = null
    var goodsPicList: List<String>? = null
    var goodsSkuList: Map<String, StandardBean>? = null
    var serviceList: List<String>? = null
}
