/*
 * Carries a mutable list of StoreBean as data, extending BaseBean.
 */
package com.belrono.mall.belrono.model

import com.belrono.mall.luobo.model.BaseBean

class StoreList(
        val data: MutableList<StoreBean>
)  : BaseBean(){
}
