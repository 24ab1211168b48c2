/*
 * Data class carrying one StoreBean as data, extending BaseBean.
 */
package com.belrono.mall.belrono.model

import com.belrono.mall.luobo.model.BaseBean

data class StoreDetail(
    val data: StoreBean
) : BaseBean() {

}
