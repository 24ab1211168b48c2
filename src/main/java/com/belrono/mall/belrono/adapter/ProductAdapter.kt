/*
 * Binds each product to a row showing its thumbnail, name and subtitle, and its booking count
 * followed by "人预约".
 */
package com.belrono.mall.belrono.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belrono.mall.R
import com.belrono.mall.utils.ImageUtils
import com.belrono.mall.belrono.model.ProductBean

class ProductAdapter(data: MutableList<ProductBean>) : BaseQuickAdapter<ProductBean, BaseViewHolder>(R.layout.item_index_server, data), LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: ProductBean) {
        val iv = holder.getView<ImageView>(R.id.iv_pic)
        ImageUtils.loadImage(context, item.thumb, iv, 5)
        // Each setText returns the holder, so the three text fields are filled in one chain. The
        // count is placed into the string as it is, without formatting.
        holder.setText(R.id.txt_title, item.name)
                .setText(R.id.txt_desc, item.subtitle)
                .setText(R.id.txt_day_hour,"${item.bookingNumer} 人预约")

    }
}
