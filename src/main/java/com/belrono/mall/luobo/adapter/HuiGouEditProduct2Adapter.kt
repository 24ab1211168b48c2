/*
 * Renders one product's SKUs for editing buyback amounts. Under a header with the image, name and
 * category, each SKU gets a row with its name, price and stock, plus a BuyBackAddDeleteView
 * stepper capped at the SKU's kuncun. Changing a stepper writes the value into that SKU's
 * buybackAmount and posts a data-less BuybackEditEvent. Receivers of the event therefore have to
 * read the new amounts back from the shared ProductBean objects. Both the product and SKU
 * checkboxes are hidden.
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
import com.belrono.mall.luobo.model.BuybackEditEvent
import com.belrono.mall.luobo.model.ProductBean
import com.belrono.mall.utils.EventBusUtils
import com.belrono.mall.utils.ImageUtils
import com.belrono.mall.utils.LogUtils
import com.belrono.mall.widget.BuyBackAddDeleteView

class HuiGouEditProduct2Adapter(data: MutableList<ProductBean>) : BaseQuickAdapter<ProductBean, BaseViewHolder>(R.layout.item_huigou_product, data), LoadMoreModule{
    override fun convert(holder: BaseViewHolder, item: ProductBean) {
        val standsLayout = holder.getView<LinearLayout>(R.id.ll_stands)
        val imageView = holder.getView<ImageView>(R.id.iv_pro)//商品图片
        // The holder is recycled, so the previous product's SKU rows are cleared before new ones
        // are inflated.
        standsLayout.removeAllViews()
        val checkBox = holder.getView<CheckBox>(R.id.check_order)
        checkBox.visibility = GONE
        ImageUtils.loadImage(context, item.picture, imageView)
        holder.setText(R.id.txt_name, item.name).setText(R.id.txt_sort, "类目：" + item.categoryName)

        item.skuList?.forEach {
            val skuView = LayoutInflater.from(context).inflate(R.layout.item_stands_edit, null)
            standsLayout.addView(skuView)
            val checkOrder = skuView.findViewById<CheckBox>(R.id.check_order)//选中框
            val skuName = skuView.findViewById<TextView>(R.id.txt_name) //规格名称
            val skuPrice = skuView.findViewById<TextView>(R.id.txt_price) //规格价格
            val skuKuicun = skuView.findViewById<TextView>(R.id.txt_kuicun) //库存量
            val mTradeNum = skuView.findViewById<LinearLayout>(R.id.ll_trade_num) //交易数量布局
            val mSkuNum = skuView.findViewById<BuyBackAddDeleteView>(R.id.add_sku) //交易数量
            // The checkbox still takes the SKU's isCheck even though it is hidden a few lines
            // below.
            checkOrder.isChecked = it.isCheck
            // The stepper's maximum comes from kuncun before its value is set from buybackAmount;
            // kuncun must be non-null here, or the !! throws a NullPointerException.
            mSkuNum.setMaxValues(it.kuncun!!)
            mSkuNum.setValue(it.buybackAmount)
            skuName.text ="规格：" + it.skuName
            skuPrice.text = "价格：¥ ${it.price}"
            // The stock label shows kuncun itself, whereas the selection adapter shows amount
            // minus buybackAmount.
            skuKuicun.text = "库存量：${it.kuncun}"
            checkOrder.visibility = GONE
            mTradeNum.visibility = VISIBLE
            // The listener captures this SKU object, so each stepper changes only its own SKU's
            // buybackAmount.
            mSkuNum.setOnValueChangeListener(object : BuyBackAddDeleteView.OnValueChangeListener {
                override fun onChange(value: Int) {
                    LogUtils.d("back :" + value)
                    it.buybackAmount = value
                    EventBusUtils.post(BuybackEditEvent())
                }

            })
        }
    }
}
