/*
 * Lists buyback orders as cards showing the trade number, the buyback time and a collapsible
 * section with trade time, goods total, counterparty and trade amount. Each card nests a
 * HuiGouEditProduct2Adapter for the order's goods. Whether a card is expanded is kept in
 * item.isNext, so the state survives recycling. The arrow's click handler flips that flag and
 * updates the icon and the section's visibility directly, without notifying the adapter.
 */
package com.belrono.mall.luobo.adapter

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.belrono.mall.R
import com.belrono.mall.config.MyApp
import com.belrono.mall.luobo.model.StorageBean
import com.belrono.mall.utils.DateUtils

class HuiGouEditProductAdapter(data: MutableList<StorageBean>) :BaseQuickAdapter<StorageBean, BaseViewHolder>(R.layout.item_select_huigou,data), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: StorageBean) {
        val linearLayout = holder.getView<QMUILinearLayout>(R.id.ll_bg_storage)
        val checkBox = holder.getView<CheckBox>(R.id.check_order)
        val nextBtn = holder.getView<ImageView>(R.id.iv_order_next)
        val moreLayout = holder.getView<LinearLayout>(R.id.ll_order_more)
        // Orders cannot be selected on this screen, so the card's checkbox is hidden.
        checkBox.visibility = GONE
        val rvList = holder.getView<RecyclerView>(R.id.list_order)
        holder.setText(R.id.txt_name, "贸易单：" + item.orderSn)
                .setText(R.id.txt_orderId, "回购时间：" + DateUtils.cangbeiTime(item.buybackTime!!))
                .setText(R.id.txt_more1, "贸易时间：" + DateUtils.cangbeiTime(item.createTime!!))
                .setText(R.id.txt_more2, "商品总价：¥ ${item.goodsTotalPrice}")
                .setText(R.id.txt_more3, "贸易方：${item.buyerName}")
                .setText(R.id.txt_more4, "贸易金额：¥ ${item.totalPrice}")
        // The icon and section visibility are set from isNext on every bind, so a recycled card
        // never keeps the previous order's expanded state. For example, isNext true gives
        // icon_nex_normal with the section visible.
        nextBtn.setImageResource(if (item.isNext) R.drawable.icon_nex_normal else R.drawable.icon_next_d)
        moreLayout.visibility = if (item.isNext) VISIBLE else GONE
        // A new listener is attached on each bind, capturing the current item, so a recycled card
        // toggles the order it now shows.
        nextBtn.setOnClickListener {
            item.isNext = !item.isNext
            nextBtn.setImageResource(if (item.isNext) R.drawable.icon_nex_normal else R.drawable.icon_next_d)
            moreLayout.visibility = if (item.isNext) VISIBLE else GONE
        }
        // Radius 15 and elevation 2 are scaled by MyApp.dptopx1, with full shadow alpha; these
        // differ from the trade order cards.
        linearLayout.setRadiusAndShadow(MyApp.dptopx1!! * 15, MyApp.dptopx1!! * 2, 1f)

        rvList.layoutManager = LinearLayoutManager(context)
        // When goodsList is null the recycled RecyclerView is emptied of the previous order's rows.
        rvList.adapter = null
        item.goodsList?.apply {
            val productAdapter = HuiGouEditProduct2Adapter(this)
            rvList.adapter = productAdapter
        }

    }
}
