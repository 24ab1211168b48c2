/*
 * Holds one bookable date: a Long date value, four DateUtils-formatted string views of it, a list
 * of TimeBean slots, a bookable count, display text and a state. The four formatted properties are
 * recomputed from date on every read.
 */
package com.belrono.mall.belrono.model

import com.belrono.mall.utils.DateUtils

class DateBean {
    //日期
    var date: Long = 0
        get() = field
        set(date) {
            // Changing date changes every formatted string below the next time it is read, because
            // none of them caches a result.
            field = date
        }

    //例1-28格式
    var dateYY_m_d: String? = null
        get() = DateUtils.cangbeiTimeYMD_(date)
        set(dateYY_m_d) {
            field = dateYY_m_d
        }

    //例2022-01-28格式
    var dateYY_mm_dd: String? = null
        get() = DateUtils.cangbeiTimeYYMMDD_(date)
    set(dateYY_mm_dd){field = dateYY_mm_dd}


    //yymm
    var dateYYmm: String? = null
        get() = DateUtils.cangbeiTimeYYMM(date)
        set(dateYYmm) {
            field = dateYYmm
        }

    //yymmdd
    var dateYYmmdd: String? = null
        get() = DateUtils.cangbeiTimeYYMMDD(date)
        set(dateYYmmdd) {
            field = dateYYmmdd
        }

    //时间列表
    var times: MutableList<TimeBean>? = null
        get() = field
        set(times) {
            field = times
        }

    //可预约数量
    var canBookingNumber: String = ""


    //显示时间
    var dateTime: String = ""
        get() = field
        set(dateTime) {
            field = dateTime
        }


    //状态
    var state: String = ""
}
