/*
 * Shows a list of price strings as selectable chips, where at most one row is highlighted. The
 * chosen row is held in selectPosition. setSelectPosition rebinds every row so the highlight
 * moves.
 */
package com.belrono.mall.module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;

import java.util.List;

public class GuanzhuPriceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so no chip is highlighted until setSelectPosition is called.
     */
    public int selectPosition = -1;

    public GuanzhuPriceAdapter(int layoutResId, List<String> data) {
        super(layoutResId,data);
    }

    public void setSelectPosition(int position){
        selectPosition = position;
        // Rebinds every visible row, so the old chip goes back to the plain background. For
        // example, selecting 2 after 0 redraws both.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.txt_price,item);
        if (holder.getAdapterPosition() == selectPosition) {
            holder.setBackgroundResource(R.id.txt_price,R.drawable.shape_order_btn6);
        } else {
            holder.setBackgroundResource(R.id.txt_price,R.drawable.shape_order_btn5);
        }
    }
}
