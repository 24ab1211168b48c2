/*
 * Binds date cells for a picker. The cell whose position equals positionSel gets the highlighted
 * background and all others get white. Each cell shows its date formatted by DateUtils and a label
 * with dark text when bookable and grey text otherwise.
 */
package com.belrono.mall.belrono.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belrono.mall.R
import com.belrono.mall.utils.DateUtils
import com.belrono.mall.belrono.model.DateBean

class TimeDateAdapter(data: MutableList<DateBean>) : BaseQuickAdapter<DateBean, BaseViewHolder>(R.layout.item_time_select, data), LoadMoreModule {

    /**
     * Index of the highlighted cell, starting at 0 so the first cell is highlighted. It is read
     * only in convert, so a change shows only on rows that are bound again afterwards.
     */
    var positionSel = 0

    override fun convert(holder: BaseViewHolder, item: DateBean) {
        val txt_no = holder.getView<TextView>(R.id.txt_no)
        val txt_desc = holder.getView<TextView>(R.id.txt_desc)


        // The background is set on every bind, so a recycled view never keeps an old highlight.
        holder.setBackgroundResource(R.id.ll_date, if (positionSel == holder.adapterPosition) R.drawable.shape_main_co6 else R.drawable.shape_white)

        txt_no.setText(DateUtils.belronoTime(item.date))
        // Only a state exactly equal to "available" gives "可约". Any other value, including null,
        // gives "不可约", because the literal is the receiver of equals.
        txt_desc.setText(if ("available".equals(item.state)) "可约" else "不可约")
        // Both branches set both colours, so a recycled cell never keeps the previous item's text
        // colour.
        if ("available".equals(item.state)) {
            txt_no.setTextColor(Color.parseColor("#333333"))
            txt_desc.setTextColor(Color.parseColor("#333333"))
        } else {
            txt_no.setTextColor(Color.parseColor("#B8B8B8"))
            txt_desc.setTextColor(Color.parseColor("#B8B8B8"))
        }
    }
}
