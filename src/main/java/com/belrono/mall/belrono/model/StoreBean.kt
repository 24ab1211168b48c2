/*
 * Open, Serializable store holder with location, rating, opening hours, contact and description
 * fields that subclasses inherit. Strings default to empty, numbers to zero and pictureList to
 * null.
 */
package com.belrono.mall.belrono.model

import java.io.Serializable

open class StoreBean : Serializable {
    var latitude: Double = 0.0

    var longitude: Double = 0.0

    var id: String = ""

    var name: String = ""

    var subtitle: String = ""

    var thumb: String = ""

    var bookingNumer: String = ""

    var storeLogo: String = ""

    var storeName: String = ""

    var address: String = ""

    var distance: Float = 0f

    var openingHours: String = ""

    var score: Float = 0f

    var contact: String = ""

    var detail: String = ""

    var pictureList: List<String>? = null

}
