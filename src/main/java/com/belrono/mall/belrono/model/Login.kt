/*
 * Data class holding a single String as data, extending BaseBean.
 */
package com.belrono.mall.belrono.model

import com.belrono.mall.luobo.model.BaseBean

data class Login(
        val data: String
) : BaseBean() {
}
