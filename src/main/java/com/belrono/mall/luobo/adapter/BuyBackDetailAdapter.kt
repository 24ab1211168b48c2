/*
 * Shows the products of a buyback order as read-only rows. Each row has the product's image, name
 * and category, then one inflated sub-row per entry in its skuList with that SKU's name, price and
 * buyback amount. Both the product checkbox and every SKU checkbox are hidden, so nothing on a row
 * can be selected.
 */
package com.belrono.mall.luobo.adapter

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belrono.mall.R
import com.belrono.mall.luobo.model.ProductBean
import com.belrono.mall.utils.ImageUtils

class BuyBackDetailAdapter(data: MutableList<ProductBean>): BaseQuickAdapter<ProductBean, BaseViewHolder>(R.layout.item_select_buyback_product, data), LoadMoreModule{
    var onNumChangeListener : (() -> Unit)? = null
    override fun convert(holder: BaseViewHolder, item: ProductBean) {
        val standsLayout = holder.getView<LinearLayout>(R.id.ll_stands)
        // The holder is recycled, so SKU rows from the product bound last time must be removed
        // first; otherwise sub-rows would pile up on every rebind.
        standsLayout.removeAllViews()
        val imageView = holder.getView<ImageView>(R.id.iv_pro)
        val checkBox = holder.getView<CheckBox>(R.id.check_order)
        checkBox.visibility = GONE
        ImageUtils.loadImage(context, item.picture, imageView)
        holder.setText(R.id.txt_name, item.name).setText(R.id.txt_sort, "类目：" + item.categoryName)
        // A null skuList leaves the stands layout empty, and each SKU adds exactly one sub-row.
        item.skuList?.forEach {
            val skuView = LayoutInflater.from(context).inflate(R.layout.item_stands_1, null)
            standsLayout.addView(skuView)
            val checkOrder = skuView.findViewById<CheckBox>(R.id.check_order)//选中框
            val skuName = skuView.findViewById<TextView>(R.id.txt_name) //规格名称
            val skuPrice = skuView.findViewById<TextView>(R.id.txt_price) //规格价格
            val skuKuicun = skuView.findViewById<TextView>(R.id.txt_kuicun) //回购数量
            // Visibility is set here on each new sub-row, so the buyback amount shows and the
            // checkbox is hidden whatever the item_stands_1 defaults are.
            skuKuicun.visibility = VISIBLE
            checkOrder.visibility = GONE
            skuName.text = "规格：" + it.skuName
            skuPrice.text = "价格：¥" + it.price
            skuKuicun.text =  "回购数量：" + it.buybackAmount
        }
    }
}
