/*
 * One booking time slot whose two text fields start as empty strings.
 */
package com.belrono.mall.belrono.model

/**
 * 预约时段，state为"available"可约
 */
class TimeBean {
    var dateTime: String = ""
    var state: String = ""
}
