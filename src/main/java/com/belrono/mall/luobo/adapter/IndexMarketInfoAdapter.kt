/*
 * Lists stores as rows with a logo, name, address, opening hours and a distance in metres, and
 * supports loading more pages through LoadMoreModule.
 */
package com.belrono.mall.luobo.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belrono.mall.R
import com.belrono.mall.utils.ImageUtils
import com.belrono.mall.belrono.model.StoreBean

public class IndexMarketInfoAdapter(data: MutableList<StoreBean>) : BaseQuickAdapter<StoreBean, BaseViewHolder>(R.layout.item_index_product, data), LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: StoreBean) {
        val logo = holder.getView<ImageView>(R.id.img_left)
        ImageUtils.loadImage(context, item.storeLogo, logo, 5)
        holder.setText(R.id.txt_name, item.storeName)
                .setText(R.id.txt_address, item.address)
                .setText(R.id.txt_day_hour, "营业时间：${item.openingHours}")
                .setText(R.id.txt_km, "${item.distance}" + "m")
        // The distance label is hidden only when distance is exactly 0f; a distance of 350f shows
        // as "350.0m".
        holder.setVisible(R.id.txt_km, (item.distance!=0f))
    }
}
