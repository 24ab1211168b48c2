/*
 * Mutable holder for one product and its spec list; every property is nullable except isCheck,
 * which starts false.
 */
package com.belrono.mall.luobo.model

/**
 * 商品及其规格；isCheck为本地选中状态
 */
class ProductBean {
    var id: String? = null
    var goodsId: String? = null
    var name: String? = null
    var picture: String? = null
    var categoryName: String? = null
    var skuList: List<StandardBean>? = null
    var isCheck = false
}
