/*
 * Wraps a mutable list of DateBean entries as the data of a BaseBean subclass.
 */
package com.belrono.mall.belrono.model

import com.belrono.mall.luobo.model.BaseBean

data class DateModel(
    val data: MutableList<DateBean>
) : BaseBean() {

}
