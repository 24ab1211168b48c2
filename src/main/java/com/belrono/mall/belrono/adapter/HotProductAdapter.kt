/*
 * Binds each product to a row that shows only its picture, loaded through ImageUtils with the
 * value 8. The picture's height is set from the window width on every bind.
 */
package com.belrono.mall.belrono.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belrono.mall.R
import com.belrono.mall.utils.DensityUtils
import com.belrono.mall.utils.ImageUtils
import com.belrono.mall.utils.UtilHelper
import com.belrono.mall.belrono.model.ProductBean

class HotProductAdapter(data: MutableList<ProductBean>) : BaseQuickAdapter<ProductBean, BaseViewHolder>(R.layout.item_product_hot, data), LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: ProductBean) {
        val iv = holder.getView<ImageView>(R.id.iv_hot_product)
        ImageUtils.loadImage(context, item.picture, iv, 8)
        // Only the height is set. For example, a 1080px window with 32dp = 96px gives (1080 - 96)
        // / 2 = 492px.
        iv.layoutParams.height = ((UtilHelper.getWindowWidthPx(context) - DensityUtils.dip2px(context, 32f)) / 2).toInt()
    }
}
