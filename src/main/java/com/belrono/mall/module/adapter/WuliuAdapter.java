/*
 * Binds WuliuBean entries to timeline-style rows showing the entry's content and its time string
 * split into a date label and an hour label. The row at adapter position 0 is drawn in #333333
 * with its dot shown. Every other row is drawn in #888888 with the dot hidden.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.model.ProductListModel;
import com.belrono.mall.utils.DateUtils;

import java.util.List;

public class WuliuAdapter extends BaseQuickAdapter<ProductListModel.WuliuDeliveryVo.WuliuBean,BaseViewHolder> {
    Context mContext;
    public WuliuAdapter(Context context,@LayoutRes int layoutResId, @Nullable List<ProductListModel.WuliuDeliveryVo.WuliuBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductListModel.WuliuDeliveryVo.WuliuBean item) {
        // Both colours are chosen on every bind because a recycled row can move between the first
        // and later positions. getAdapterPosition returns -1 for a holder with no current
        // position, which falls into the later-row colour.
        helper.setText(R.id.txt_content,item.content)
                .setTextColor(R.id.txt_date,helper.getAdapterPosition()==0?Color.parseColor("#333333"):Color.parseColor("#888888"))
                .setTextColor(R.id.txt_hour,helper.getAdapterPosition()==0?Color.parseColor("#333333"):Color.parseColor("#888888"))
                .setTextColor(R.id.txt_content,helper.getAdapterPosition()==0?Color.parseColor("#333333"):Color.parseColor("#888888"));
        // item.time is parsed once into a long, and that one value feeds both the month and hour
        // formatters, so the two labels always describe the same instant.
        long time = DateUtils.dateToLong(item.time);
        String date = DateUtils.cangbeiTimeMOnth(time);
        String hour = DateUtils.cangbeiTimeHour(time);
        helper.setText(R.id.txt_date,date);
        helper.setText(R.id.txt_hour,hour);
        // INVISIBLE rather than GONE keeps the dot's space in the layout on later rows, so their
        // content lines up with the first row.
        helper.getView(R.id.dot).setVisibility(helper.getAdapterPosition()==0?View.VISIBLE:View.INVISIBLE);
    }
}
