/*
 * Response wrapper whose non-null data holds one ProductDetail; data-class equality.
 */
package com.belrono.mall.luobo.model

data class ProductModelDetail(val data: ProductDetail) : BaseBean()
