/*
 * Binds each store to a row showing its logo, name and address, its opening hours after the label
 * "营业时间：", and its distance.
 */
package com.belrono.mall.belrono.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belrono.mall.R
import com.belrono.mall.utils.ImageUtils
import com.belrono.mall.belrono.model.StoreBean

class StoreAdapter(data: MutableList<StoreBean>) : BaseQuickAdapter<StoreBean, BaseViewHolder>(R.layout.item_index_product, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: StoreBean) {
        val iv = holder.getView<ImageView>(R.id.iv_pic)
        ImageUtils.loadImage(context, item.storeLogo, iv, 5)
        // Distance is shown with "m" appended and no unit conversion, so a value of 1500 displays
        // as "1500m".
        holder.setText(R.id.txt_title, item.storeName)
                .setText(R.id.txt_desc, item.address)
                .setText(R.id.txt_day_hour,"营业时间：${item.openingHours}")
                .setText(R.id.txt_km,"${item.distance}m")

    }
}
