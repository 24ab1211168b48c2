/*
 * Data class carrying one ProductBean as data, extending BaseBean.
 */
package com.belrono.mall.belrono.model

import com.belrono.mall.luobo.model.BaseBean

data class ProductDetail(
    val data: ProductBean
) : BaseBean() {

}
