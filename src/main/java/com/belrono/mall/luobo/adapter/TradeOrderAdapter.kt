/*
 * Binds StorageBean records into item_storage rows for a list with load-more support, and picks
 * one of three label sets from the type given at construction. The init block copies that type
 * into mtype, and convert reads mtype each time a row is bound. Types 0 and 2 build a styled
 * status line with SpanUtils and fill all seven text views. Type 1 shows only the order number,
 * time and amount, and hides the other four. Any other type leaves the row's texts as the layout
 * or an earlier bind left them.
 */
package com.belrono.mall.luobo.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.belrono.mall.R
import com.belrono.mall.config.MyApp
import com.belrono.mall.luobo.model.StorageBean
import com.belrono.mall.utils.DateUtils
import com.belrono.mall.utils.SpanUtils

class TradeOrderAdapter(type: Int, data: MutableList<StorageBean>) :
    BaseQuickAdapter<StorageBean, BaseViewHolder>(
        R.layout.item_storage,
        data
    ), LoadMoreModule {
    /**
     * Nullable and public, and set only in init. Because convert reads it on each bind, a later
     * change shows only on rows that are bound again.
     */
    var mtype: Int? = null
    override fun convert(holder: BaseViewHolder, item: StorageBean) {
        val qmuiLinearLayout = holder.getView<QMUILinearLayout>(R.id.ll_parent)
        // The radius is 15 times MyApp.dptopx1, and the elevation is dptopx1 truncated to an int.
        // For example, with dptopx1 = 3 the radius is 45 and the elevation is 3, with shadow alpha
        // 0.6.
        qmuiLinearLayout.setRadiusAndShadow(
            15 * MyApp.dptopx1,
            MyApp.dptopx1.toInt() * 1,
            0.6f
        )
        // Only branches 0 and 2 assign this, and each uses it in the same branch.
        var builder: SpannableStringBuilder?
        when (mtype) {
            0 -> {
                // The span is built first so that it can be passed to txt_state2 at the end of the
                // holder chain.
                builder = SpanUtils()
                    .append("申请状态：")
                    .append(item!!.stateDes)
                    .setForegroundColor(Color.parseColor("#008FD5"))
                    .setBold()
                    .create()
                // A null buyerName shows the fixed placeholder label rather than the text "null".
                holder.setText(R.id.txt_id, "贸易时间：" + DateUtils.cangbeiTime(item!!.createTime))
                    .setText(R.id.txt_num, "贸易单号：" + item.orderSn)
                    .setText(R.id.txt_money, "商品总价：¥ " + item.goodsTotalPrice)
                    .setText(R.id.txt_event, "贸易方：" + if (item.buyerName == null) "匹配中" else item.buyerName)
                    .setText(R.id.txt_state, "贸易金额：¥ " + item.totalPrice)
                    .setText(R.id.txt_remark, "回购时间：" + DateUtils.cangbeiTime(item.buybackTime))
                    .setText(R.id.txt_state2, builder)
            }

            1 -> {
                // The field order is swapped here: txt_id holds the order number and txt_num holds
                // the time.
                holder.setText(R.id.txt_id, "单号：" + item.orderSn)
                    .setText(R.id.txt_num, "时间：" + DateUtils.cangbeiTime(item.createTime))
                    .setText(R.id.txt_money, "金额：¥ " + item.totalPrice)
                    .setGone(R.id.txt_event, true)
                    .setGone(R.id.txt_state, true)
                    .setGone(R.id.txt_remark, true)
                    .setGone(R.id.txt_state2, true)
            }

            2 -> {
                builder = SpanUtils()
                    .append("状态：")
                    .append(item!!.stateDes)
                    .setForegroundColor(Color.parseColor("#008FD5"))
                    .setBold()
                    .create()
                // Both txt_money and txt_state show totalPrice, whereas type 0 uses
                // goodsTotalPrice for txt_money.
                holder.setText(R.id.txt_id, "采购时间：" + DateUtils.cangbeiTime(item!!.createTime))
                    .setText(R.id.txt_num, "采购单：" + item.orderSn)
                    .setText(R.id.txt_money, "商品总价：¥" + item.totalPrice)
                    .setText(R.id.txt_event, "商户方：" + item.merchantName)
                    .setText(R.id.txt_state, "贸易金额：¥" + item.totalPrice)
                    .setText(R.id.txt_remark, "回购时间：" + DateUtils.cangbeiTime(item.buybackTime))
                    .setText(R.id.txt_state2, builder)
            }
        }
    }

    /**
     * Declared after mtype, so it runs after mtype's null initializer and the constructor type is
     * the value that stays.
     */
    init {
        mtype = type
    }
}
