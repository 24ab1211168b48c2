/*
 * Carries a mutable list of ProductBean as data, extending BaseBean.
 */
package com.belrono.mall.belrono.model

import com.belrono.mall.luobo.model.BaseBean

class ProductList( val data: MutableList<ProductBean>
) : BaseBean()  {
 
}
