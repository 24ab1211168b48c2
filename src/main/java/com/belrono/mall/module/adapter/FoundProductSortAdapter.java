/*
 * Shows a horizontal list of sort chips with one selected position, whose chip gets the filled
 * background and white text. Position 0 always shows a fixed icon and the label "全部" instead of
 * its model's data. Calling setSelect redraws every chip.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.belrono.mall.R;
import com.belrono.mall.model.BannerAdModel;
import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.utils.ImageUtils;

import java.util.List;

public class FoundProductSortAdapter extends BaseQuickAdapter<BannerAdModel, BaseViewHolder> {
    /**
     * Starts at 0, so the fixed first chip is selected until setSelect is called.
     */
    public int select;
    public FoundProductSortAdapter(Context context, int layoutResId, List<BannerAdModel> data) {
        super(layoutResId, data);
    }
    public void setSelect(int position){
        select = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BannerAdModel item) {
        TextView textView = helper.getView(R.id.txt_sort_title);
        QMUILinearLayout linearLayout = helper.getView(R.id.rl_sort);
        int round = DensityUtils.dp2px(getContext(), 1);
        // Corner radius is 40 dp and shadow elevation is 6 dp, both in pixels, with shadow alpha
        // 0.6.
        linearLayout.setRadiusAndShadow(round * 40,round * 6, 0.6f);
        textView.setBackgroundResource(helper.getAdapterPosition() == select ? R.drawable.shape_order_btn :
                R.drawable.shape_order_unbtn);
        textView.setTextColor(helper.getAdapterPosition() == select ? Color.WHITE : Color.parseColor("#888888"));
        ImageView iv_sort_cover = helper.getView(R.id.iv_sort_cover);
        // The model at position 0 is not read, so the data list should hold a placeholder first
        // entry.
        if (helper.getAdapterPosition() == 0) {
            iv_sort_cover.setImageResource(R.drawable.icon_find_cangbei);
            textView.setText("全部");
        } else {
           ImageUtils.loadImage(getContext(),item.thumbUrl,iv_sort_cover);
            helper.setText(R.id.txt_sort_title,item.getName());
        }
    }
}
