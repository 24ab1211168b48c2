/*
 * Shows the products of a trade as read-only cards: picture, name, category and one inflated row
 * per SKU with its name, price and traded amount. The type field picks the last line of each SKU
 * row. 0 shows the amount already bought back, and any other value shows what is left to buy back.
 * Selection boxes are hidden on both the card and the SKU rows.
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
import com.belrono.mall.utils.ImageUtils

public class TradeDetailAdapter(var type: Int, data: MutableList<ProductBean>

) :
        BaseQuickAdapter<ProductBean, BaseViewHolder>(R.layout.item_select_huigou_product, data), LoadMoreModule {

    var onNumChangeListener: (() -> Unit)? = null


    override fun convert(holder: BaseViewHolder, item: ProductBean) {
        //规格集合

        val ll_stands = holder.getView<LinearLayout>(R.id.ll_stands)
        // SKU rows are inflated on every bind, so the container of a recycled card is emptied
        // first; otherwise the old rows would pile up.
        ll_stands.removeAllViews()

        //父布局
        val qm_parent = holder.getView<QMUILinearLayout>(R.id.qm_parent)
        //圆角
        qm_parent.setRadiusAndShadow(MyApp.dptopx1 * 15, MyApp.dptopx1 * 2, 1f)

        //选择框
        val check_order = holder.getView<CheckBox>(R.id.check_order)
        val img = holder.getView<ImageView>(R.id.iv_pro)
        check_order.visibility = View.GONE
        ImageUtils.loadImage(context, item.picture, img)
        holder.setText(R.id.txt_name, item.name)
                .setText(R.id.txt_sort, "类目：${item.categoryName}")
        // Without SKUs the card keeps the empty row container cleared above.
        if (item.skuList == null) {
            return
        }
        item.skuList?.forEach {
            // A fresh row view is made for each SKU and added before its fields are filled.
            val item_sku = LayoutInflater.from(context).inflate(R.layout.item_stands_2, null)
            ll_stands.addView(item_sku)


            //规格选择
            val skucheckbox: CheckBox = item_sku.findViewById(R.id.check_order)
            //规格名称
            val skuName: TextView = item_sku.findViewById(R.id.txt_name)
            //规格价格
            val skuPrice: TextView = item_sku.findViewById(R.id.txt_price)
            //贸易数量
            val skuAmount: TextView = item_sku.findViewById(R.id.txt_kuicun)
            //回购数量
            val txt_buyback: TextView = item_sku.findViewById(R.id.txt_buyback)
            skuAmount.visibility = View.VISIBLE
            skucheckbox.visibility = View.GONE
            skuName.text = "规格：${it.skuName}"
            skuPrice.text = "价格：¥${it.price}"
            skuAmount.text = "贸易数量：${it.amount}"
            // Example: amount 10 and buybackAmount 3 show 3 when type is 0, otherwise 7 remaining.
            if (type == 0) {
                txt_buyback.text = "回购数量：${it.buybackAmount}"
            } else {
                txt_buyback.text = "剩余回购数量：${it.amount - it.buybackAmount}"
            }
        }
    }
}
