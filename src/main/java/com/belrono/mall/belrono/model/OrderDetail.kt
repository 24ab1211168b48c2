/*
 * Data class carrying one OrderBean as data, extending BaseBean.
 */
package com.belrono.mall.belrono.model

import com.belrono.mall.luobo.model.BaseBean

data class OrderDetail(
    val data: OrderBean
) : BaseBean(){

}
