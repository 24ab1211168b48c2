/*
 * Shows products as rounded, shadowed cards with the product picture, name and a category label.
 */
package com.belrono.mall.luobo.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.belrono.mall.R
import com.belrono.mall.config.MyApp
import com.belrono.mall.luobo.model.ProductBean
import com.belrono.mall.utils.ImageUtils

public class ProductAdapter(data: MutableList<ProductBean>) : BaseQuickAdapter<ProductBean, BaseViewHolder>(R.layout.item_product, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ProductBean) {
        //父布局
        val qm_parent = holder.getView<QMUILinearLayout>(R.id.qm_parent)
        //圆角
        qm_parent.setRadiusAndShadow(MyApp.dptopx1 * 15, MyApp.dptopx1 * 1, 0.6f)
        val img = holder.getView<ImageView>(R.id.iv_pro)
        ImageUtils.loadImage(context,item.picture,img)
        holder.setText(R.id.txt_name, item.name)
                .setText(R.id.txt_sort, "类目：${item.categoryName}")
    }
}
