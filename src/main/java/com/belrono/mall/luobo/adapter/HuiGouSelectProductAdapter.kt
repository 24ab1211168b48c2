/*
 * Binds each stored order to a rounded card with a selection checkbox, labelled order details, an
 * expandable panel and a nested list of the order's goods. The state lives on the StorageBean:
 * isCheck for selection, isNext for the panel, plus the isCheck flags of each goods item and its
 * SKUs. A header tap writes the new selection down through the goods and SKUs, then asks for a
 * rebind. The rebind reads those flags back into the views.
 */
package com.belrono.mall.luobo.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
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

class HuiGouSelectProductAdapter(data: MutableList<StorageBean>) : BaseQuickAdapter<StorageBean, BaseViewHolder>(R.layout.item_select_huigou, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: StorageBean) {
        //父布局
        val qm_parent = holder.getView<QMUILinearLayout>(R.id.qm_parent)
        //选择框
        val check_order = holder.getView<CheckBox>(R.id.check_order)
        //展开箭头及更多信息
        val iv_order_next = holder.getView<ImageView>(R.id.iv_order_next)
        val ll_order_more = holder.getView<LinearLayout>(R.id.ll_order_more)
        //根据商品集合的选择状态更新视图（先去掉复用视图上一单的监听）
        check_order.setOnCheckedChangeListener(null)
        // The listener is cleared first so that restoring the bean's flag on a recycled view does
        // not run the previous order's listener.
        check_order.isChecked = item.isCheck
        //点击标题的选择操作
        holder.getView<ConstraintLayout>(R.id.ll_header).setOnClickListener {
            //点击标题条，修改 父bean 的选择状态flg
            item.isCheck = !check_order.isChecked
            //修改子bean的选择状态flg
            item.goodsList?.forEach {
                // The box has not changed yet, so each negation gives the same new value: with the
                // box unchecked, the order, every goods item and every SKU become true.
                it.isCheck = !check_order.isChecked
                it.skuList?.forEach { sku ->
                    sku.isCheck = !check_order.isChecked
                }

            }
            // Rebinding this position sets the box from item.isCheck and builds a new inner
            // adapter, so the goods rows show the new flags.
            notifyItemChanged(holder.adapterPosition)
        }
        // A direct tap on the box, wired below, updates only the order's flag and not its goods or
        // SKUs. It does this later, through this list's message queue.
        val rv_huigou_select_pro = holder.getView<RecyclerView>(R.id.rv_huigou_select_pro)

        //选择父bean 的checkbox，只更新父bean 的选择状态
        check_order.setOnCheckedChangeListener { buttonView, isChecked ->
            rv_huigou_select_pro.post {
                //更新父bean 的选择状态flg
                item.isCheck = isChecked
            }

        }
        holder.setText(R.id.txt_name, "贸易单：${item.orderSn}")
                .setText(R.id.txt_more, "回购时间：${DateUtils.cangbeiTime(item.buybackTime)}")
                .setText(R.id.txt_more1, "贸易时间：${DateUtils.cangbeiTime(item.createTime)}")
                .setText(R.id.txt_more2, "商品总价：${item.goodsTotalPrice}")
                .setText(R.id.txt_more3, "贸易方：${item.buyerName}")
                .setText(R.id.txt_more4, "贸易金额：${item.totalPrice}")
       //展开的paramView
       iv_order_next.setImageResource(if (item.isNext) R.drawable.icon_nex_normal else R.drawable.icon_next_d)
       ll_order_more.visibility = if (item.isNext) View.VISIBLE else View.GONE
       // The expanded flag lives on the bean, so the arrow icon and the panel survive rebinding.
       iv_order_next.setOnClickListener {
           // Only the arrow and the panel are updated here; no rebind is requested.
           item.isNext = !item.isNext
           iv_order_next.setImageResource(if (item.isNext) R.drawable.icon_nex_normal else R.drawable.icon_next_d)
           ll_order_more.visibility = if (item.isNext) View.VISIBLE else View.GONE
       }

        //圆角
        qm_parent.setRadiusAndShadow(MyApp.dptopx1 * 15, MyApp.dptopx1 * 2, 1f)

        //商品列表
        rv_huigou_select_pro.layoutManager = LinearLayoutManager(context)
        // With no goods the inner list is emptied, so no goods of a previous order stay on this
        // recycled view.
        rv_huigou_select_pro.adapter = null
        if (item.goodsList == null) {
           return
        }
        item.goodsList?.let {
            // Each bind makes a new inner adapter over the bean's own goods list, so the flags
            // written by the header tap are what it shows.
            val adapter = HuiGouSelectProduct2Adapter(it)
           rv_huigou_select_pro.adapter = adapter
       }

    }
}
