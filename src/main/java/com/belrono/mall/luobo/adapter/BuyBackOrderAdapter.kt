/*
 * Lists trade orders as rounded cards showing trade time, order number, goods total and
 * counterparty. Each card nests a RecyclerView that a BuyBackDetailAdapter fills with the order's
 * goods. Every bind gives that RecyclerView a fresh LinearLayoutManager, and a new child adapter
 * whenever goodsList is present.
 */
package com.belrono.mall.luobo.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.belrono.mall.R
import com.belrono.mall.config.MyApp
import com.belrono.mall.luobo.model.TraderOrder
import com.belrono.mall.utils.DateUtils

class BuyBackOrderAdapter(data: MutableList<TraderOrder>) : BaseQuickAdapter<TraderOrder, BaseViewHolder>(R.layout.item_storage_buyback, data), LoadMoreModule{
    override fun convert(holder: BaseViewHolder, item: TraderOrder) {
        val linearLayout = holder.getView<QMUILinearLayout>(R.id.ll_bg_storage)
        // Corner radius 15 and shadow elevation 1 are both scaled by MyApp.dptopx1, with shadow
        // alpha 0.6.
        linearLayout.setRadiusAndShadow(MyApp.dptopx1!! * 15, MyApp.dptopx1!! * 1, 0.6f)

        val rvList = holder.getView<RecyclerView>(R.id.list_order)
        holder.setText(R.id.txt_id, "贸易时间：" + DateUtils.cangbeiTime(item.updateTime))
                .setText(R.id.txt_orderId, "贸易单号：" + item.orderSn)
                .setText(R.id.txt_money, "商品总价：¥ ${item.totalPrice}")
                .setText(R.id.txt_trader, "贸易方：${if (item.buyerName == null) "匹配中" else item.buyerName}")

        rvList.layoutManager = LinearLayoutManager(context)
        item.goodsList?.apply {
            // The child adapter is built on the order's own goodsList instance, so it shows that
            // list directly.
            val productAdapter = BuyBackDetailAdapter(this)
            rvList.adapter = productAdapter
        }
    }
}
