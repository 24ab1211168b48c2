/*
 * Lets the user pick products and SKUs for buyback. Selection is held in ProductBean.isCheck and
 * in each SKU's isCheck. Clicks write these flags and then call notifyItemChanged, so convert
 * redraws the row, and freshly inflated SKU views, from the model. Each SKU shows its stock as
 * amount minus buybackAmount, and its quantity stepper layout is hidden.
 */
package com.belrono.mall.luobo.adapter

import android.view.LayoutInflater
import android.view.View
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

class HuiGouSelectProduct2Adapter(data: MutableList<ProductBean>) : BaseQuickAdapter<ProductBean, BaseViewHolder>(R.layout.item_huigou_product, data), LoadMoreModule{
    override fun convert(holder: BaseViewHolder, item: ProductBean) {
        val standsLayout = holder.getView<LinearLayout>(R.id.ll_stands)
        val imageView = holder.getView<ImageView>(R.id.iv_pro)//商品图片
        standsLayout.removeAllViews()
        // Tapping the header flips the product flag and copies it to every SKU. For example, an
        // unchecked product with two SKUs ends with the product and both SKUs checked, and the row
        // then rebinds.
        holder.getView<View>(R.id.ll_header).setOnClickListener {
            item.isCheck = !item.isCheck
            item.skuList?.forEach { sku ->
                sku.isCheck = item.isCheck
            }
            // adapterPosition is read at click time, so it refers to the holder's current position
            // rather than the one at bind time.
            notifyItemChanged(holder.adapterPosition)
        }
        val checkBox = holder.getView<CheckBox>(R.id.check_order)
        // The recycled view's listener is cleared first, so restoring state from the model does
        // not fire it into the previous product.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = item.isCheck
        // Checking the product box directly changes only the product flag and leaves its SKUs as
        // they are, unlike a header tap.
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            item.isCheck = isChecked
        }
        ImageUtils.loadImage(context, item.picture, imageView)
        holder.setText(R.id.txt_name, item.name).setText(R.id.txt_sort, "类目：" + item.categoryName)

        item.skuList?.forEach {
            val skuView = LayoutInflater.from(context).inflate(R.layout.item_stands, null)
            standsLayout.addView(skuView)
            val checkOrder = skuView.findViewById<CheckBox>(R.id.check_order)//选中框
            val skuName = skuView.findViewById<TextView>(R.id.txt_name) //规格名称
            val skuPrice = skuView.findViewById<TextView>(R.id.txt_price) //规格价格
            val skuKuicun = skuView.findViewById<TextView>(R.id.txt_kuicun) //库存量
            val mTradeNum = skuView.findViewById<LinearLayout>(R.id.ll_trade_num) //交易数量布局
            // Each skuView is freshly inflated, so setting isChecked before attaching a listener
            // cannot fire a stale one.
            checkOrder.isChecked = it.isCheck
            skuName.text ="规格：" + it.skuName
            skuPrice.text = "价格：${it.price}"
            // Stock left for buyback: with amount 10 and buybackAmount 3, the label shows 7.
            skuKuicun.text = "库存量：${it.amount - it.buybackAmount}"
            checkOrder.visibility = VISIBLE
            mTradeNum.visibility = GONE
            // The SKU checkbox updates that SKU's flag only and does not rebind the row.
            checkOrder.setOnCheckedChangeListener { buttonView, isChecked ->
                it.isCheck = isChecked
            }
            skuView.setOnClickListener { _ ->
                if (!item.isCheck){
                    item.isCheck
                }
                // A tap on the SKU row flips that SKU's flag and rebinds the whole product row,
                // which re-inflates every SKU view from the model.
                it.isCheck = !it.isCheck
                notifyItemChanged(holder.adapterPosition)
            }

        }
    }
}
