/*
 * Plain mutable holder of one order's service, store, location, booking, state and contact fields.
 * Strings start empty and numbers start at zero, so an unset field reads as an empty string or 0
 * rather than null.
 */
package com.belrono.mall.belrono.model

class OrderBean {

    var serviceName: String = ""

    var serviceSubtitle: String = ""

    var serviceThumb: String = ""

    var storeName: String = ""

    var address: String = ""

    var distance: Float = 0f

    var openingHours: String = ""

    var score: Float = 0f

    var bookingTime: Long = 0

    var state: String = ""


    var latitude: Double = 0.0

    var longitude: Double = 0.0


    var stateDes: String = ""

    var contact: String = ""

    var orderSn: String = ""

    var contactName: String = ""

    var contactMobile: String = ""

    var gender: String = ""

}
