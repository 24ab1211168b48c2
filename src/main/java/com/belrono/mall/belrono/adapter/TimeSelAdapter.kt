/*
 * Binds time-slot cells in the same way as the date picker. The cell at positionSel gets the
 * highlighted background, and each cell shows its dateTime text unformatted with a label coloured
 * by availability.
 */
package com.belrono.mall.belrono.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belrono.mall.R
import com.belrono.mall.belrono.model.TimeBean

class TimeSelAdapter(data: MutableList<TimeBean>) : BaseQuickAdapter<TimeBean, BaseViewHolder>(R.layout.item_time_sel, data), LoadMoreModule {

    /**
     * Index of the highlighted slot, starting at 0. It is read only in convert, so a new value
     * appears only after rows are bound again.
     */
    var positionSel = 0

    override fun convert(holder: BaseViewHolder, item: TimeBean) {
        val txt_no = holder.getView<TextView>(R.id.txt_no)
        val txt_desc = holder.getView<TextView>(R.id.txt_desc)

        holder.setBackgroundResource(R.id.ll_date, if (positionSel == holder.adapterPosition) R.drawable.shape_main_0 else R.drawable.shape_white_0)

        txt_no.setText(item.dateTime)
        // The match is exact and case-sensitive: "available" gives "可约", and anything else,
        // including null, gives "不可约".
        txt_desc.setText(if ("available".equals(item.state)) "可约" else "不可约")
        // Colours are set in both branches, so recycled cells never keep the previous item's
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
