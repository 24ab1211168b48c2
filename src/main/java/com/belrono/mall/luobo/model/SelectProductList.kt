/*
 * Response wrapper with a mutable ProductBean list; data class gives value equality.
 */
package com.belrono.mall.luobo.model

data class SelectProductList(val data: MutableList<ProductBean>) : BaseBean()
