/*
 * Order record listed by StorageFragment. Strings default to empty and numbers to zero, so unset
 * values read as "" or 0 rather than null. Only goodsList and tradeOrderList are nullable.
 */
package com.belrono.mall.luobo.model

class StorageBean : BaseBean() {
    
    var goodsList: MutableList<ProductBean>? = null
    var isNext: Boolean = false
    var tradeOrderList: List<TraderOrder>? = null
    var paymentPicture:String = ""
    var days: Int = 0
    var buyerId: Int = 0
    var merchantName : String = ""
    var orderAmount: String = ""
    var stateDes : String = ""
    var merchantId: Int = 0
    var buyerName: String = ""
    var state: String = ""
    var goodsTotalPrice: String = ""
    var buybackTime: Long = 0

    var isCheck: Boolean = false

    var goodsAmount: String= ""
    var orderSn : String= ""
    var id: Int = 0
    var createTime: Long = 0
    var updateTime: Long = 0
    /**
     * Unlike orderAmount and goodsTotalPrice, which are strings, this total is a Double.
     */
    var totalPrice: Double = 0.toDouble()

}
