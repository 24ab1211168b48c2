/*
 * Mutable product holder that implements Serializable. Every String starts empty, canBooking
 * starts false and pictureList starts null, so callers must null-check only the list.
 */
package com.belrono.mall.belrono.model

import java.io.Serializable

class ProductBean : Serializable {

    var id: String = ""

    var goodsId: String = ""

    var storeIds: String = ""

    var name: String = ""

    var subtitle: String = ""

    var thumb: String = ""

    var picture: String = ""

    var bookingNumer: String = ""

    var canBooking: Boolean = false

    var contact: String = ""

    var detail: String = ""

    var pictureList: List<String>? = null

}
