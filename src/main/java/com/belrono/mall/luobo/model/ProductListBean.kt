/*
 * Response wrapper with a nullable ProductBean list, publicly read-only.
 */
package com.belrono.mall.luobo.model

class ProductListBean : BaseBean() {
    var data: List<ProductBean>? = null
        private set
}
