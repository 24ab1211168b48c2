/*
 * Shows the products of a trade being edited, each card listing its SKUs with name, price and a
 * plus-minus control for the amount. Changing a control writes the new value straight into that
 * SKU's amount, then calls onNumChangeListener so the owner can recompute from the same beans.
 * Rows are rebuilt on each bind from the stored amounts, so edits survive scrolling.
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
import com.belrono.mall.widget.AddDeleteView

public class TradeEditItemAdapter(data: MutableList<ProductBean>) : BaseQuickAdapter<ProductBean, BaseViewHolder>(R.layout.item_select_huigou_product, data), LoadMoreModule {

    /**
     * The owner sets this; it is called after every amount change with no arguments, so it must
     * read the new values from the data list.
     */
    var onNumChangeListener: (() -> Unit)? = null


    override fun convert(holder: BaseViewHolder, item: ProductBean) {
        //规格集合

        val ll_stands = holder.getView<LinearLayout>(R.id.ll_stands)
        // Rows are inflated anew on each bind, so the old SKU rows are removed first.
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
        // A product with no SKU list gets a card with no rows.
        if (item.skuList == null) {
            return
        }
        item.skuList?.forEach {
            val item_sku = LayoutInflater.from(context).inflate(R.layout.item_stands, null)
            ll_stands.addView(item_sku)


            //规格选择
            val skucheckbox: CheckBox = item_sku.findViewById(R.id.check_order)
            //规格名称
            val skuName: TextView = item_sku.findViewById(R.id.txt_name)
            //规格价格
            val skuPrice: TextView = item_sku.findViewById(R.id.txt_price)
            //数量文本（此处隐藏）
            val skuAmount: TextView = item_sku.findViewById(R.id.txt_kuicun)
            val ll_trade_num: LinearLayout = item_sku.findViewById(R.id.ll_trade_num)
            //数量增减
            val add_sku: AddDeleteView = item_sku.findViewById(R.id.add_sku)
            skuAmount.visibility = View.GONE
            skucheckbox.visibility = View.GONE
            ll_trade_num.visibility = View.VISIBLE
            // The box is hidden, yet it still reflects the SKU's isCheck flag.
            skucheckbox.isChecked = it.isCheck
            skuName.text = "规格：${it.skuName}"
            skuPrice.text = "价格：¥ ${it.price}"
            // The new control starts from the SKU's stored amount, set before its listener.
            add_sku.findViewById<TextView>(R.id.content).text = "${it.amount}"
            add_sku.setOnValueChangeListener(object : AddDeleteView.OnValueChangeListener {
                override fun onChange(value: Int) {
                    // Here it is the SKU bean captured by the forEach, so each control writes only
                    // to its own SKU.
                    it.amount =value
                    onNumChangeListener?.invoke()

                }

            })
        }
    }
}
