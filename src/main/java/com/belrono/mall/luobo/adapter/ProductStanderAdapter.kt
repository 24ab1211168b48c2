/*
 * Declares a list adapter for product standards whose bind step sets nothing, so each row shows
 * only what its layout holds by itself.
 */
package com.belrono.mall.luobo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belrono.mall.R
import com.belrono.mall.luobo.model.StandardBean

public class ProductStanderAdapter(data: MutableList<StandardBean>) : BaseQuickAdapter<StandardBean, BaseViewHolder>(R.layout.item_product_standard, data), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: StandardBean) {

    }
}
