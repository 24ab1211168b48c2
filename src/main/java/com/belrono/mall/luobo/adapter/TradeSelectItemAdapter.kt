/*
 * Binds ProductBean rows for a product-selection list, where each product has a header checkbox
 * and a nested list of StandardBean SKU rows that is inflated again on every bind. The checked
 * state lives in the beans, not the views. A header click flips the product and copies its state
 * to every SKU, and SKU checkboxes and SKU row clicks write to their own bean. notifyItemChanged
 * then runs convert again so the views are rebuilt from the beans. Every bind also resets each
 * SKU's amount to 1.
 */
package com.belrono.mall.luobo.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.belrono.mall.R
import com.belrono.mall.config.MyApp
import com.belrono.mall.luobo.model.ProductBean
import com.belrono.mall.luobo.model.StandardBean
import com.belrono.mall.utils.ImageUtils

class TradeSelectItemAdapter(data: MutableList<ProductBean>) :
    BaseQuickAdapter<ProductBean, BaseViewHolder>(
        R.layout.item_select_huigou_product,
        data
    ), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ProductBean) {
        val ll_stands = holder.getView<LinearLayout>(R.id.ll_stands)
        val iv_pro = holder.getView<ImageView>(R.id.iv_pro)
        //阴影
        val qm_parent = holder.getView<QMUILinearLayout>(R.id.qm_parent)
        // The radius is 15 times MyApp.dptopx1 and the elevation is twice dptopx1 truncated to an
        // int, with full shadow alpha.
        qm_parent.setRadiusAndShadow(15 * MyApp.dptopx1, 2 * MyApp.dptopx1.toInt(), 1f)
        // Holders are reused, so without this the SKU rows from earlier binds would pile up under
        // the new ones.
        ll_stands.removeAllViews()
        // Toggles the product and copies the new state to every SKU. When skuList is null, only
        // the product flips.
        holder.getView<LinearLayout>(R.id.ll_header).setOnClickListener { item.isCheck = !item.isCheck
            if (item.skuList != null) {
                val skuList: List<StandardBean>
                skuList = item.skuList!!
                for (i in skuList.indices) {
                    skuList[i].isCheck = item.isCheck
                }
            }
            // adapterPosition is read at click time, so it reflects the row's current position
            // even after inserts or removals.
            notifyItemChanged(holder.adapterPosition)
        }
        val check_order: CheckBox
        check_order = holder.getView(R.id.check_order)
        // A reused holder still has the previous product's listener; it is cleared first so
        // setChecked cannot write into the old product.
        check_order.setOnCheckedChangeListener(null)
        check_order.setChecked(item.isCheck)
        // This listener writes only the product's flag. Unlike the header click, it does not
        // cascade to the SKUs.
        check_order.setOnCheckedChangeListener { buttonView, isChecked -> item.isCheck = isChecked }
        ImageUtils.loadImage(context, item.picture, iv_pro)
        holder.setText(R.id.txt_name, item.name)
            .setText(R.id.txt_sort, "类目：" + item.categoryName)
        if (item.skuList != null) {
            val skuList = item.skuList!!
            for (bean in skuList) {
                // Each SKU gets a fresh view, so it carries no listener from a previous bind.
                val item_stands = LayoutInflater.from(context)
                    .inflate(R.layout.item_stands, null)
                ll_stands.addView(item_stands)
                val check_order2 = item_stands
                    .findViewById<CheckBox>(R.id.check_order)
                val txt_name = item_stands
                    .findViewById<TextView>(R.id.txt_name)
                val txt_price = item_stands
                    .findViewById<TextView>(R.id.txt_price)
                val txt_kuicun = item_stands
                    .findViewById<TextView>(R.id.txt_kuicun)
                val ll_trade_num = item_stands
                    .findViewById<LinearLayout>(R.id.ll_trade_num)
                txt_kuicun.visibility = View.GONE
                // Set before the listener below is attached, so restoring the state does not write
                // back into the bean.
                check_order2.isChecked = bean.isCheck
                txt_name.text = "规格：" + bean.skuName
                txt_price.text = "价格：" + bean.price
                check_order2.visibility = View.VISIBLE
                txt_kuicun.visibility = View.GONE
                ll_trade_num.visibility = View.GONE
                // Updates only the bean and does not notify, so the product row is not rebuilt on
                // this change.
                check_order2.setOnCheckedChangeListener { buttonView, isChecked -> bean.isCheck = isChecked }
                // Overwrites any earlier amount each time the row is bound.
                bean.amount = 1
                item_stands.setOnClickListener { if (!item.isCheck) {
                    item.isCheck
                }
                // Flips only the SKU. The product's own isCheck is not recomputed from its SKUs.
                bean.isCheck = !bean.isCheck
                notifyItemChanged(holder.adapterPosition) }
            }
        }
    }
}
