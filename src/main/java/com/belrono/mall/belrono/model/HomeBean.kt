/*
 * Groups banner, live-room product and store lists, each null until assigned.
 */
package com.belrono.mall.belrono.model

import com.belrono.mall.model.BannerAdModel

class HomeBean {
    var bannerList: List<BannerAdModel>? = null

    var liveroomList: List<ProductBean>? = null

    var storeList: List<StoreBean>? = null
}
