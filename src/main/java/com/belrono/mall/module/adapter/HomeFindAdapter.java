/*
 * Binds one discovery post: its text, a day-and-month date badge parsed from create_at, and its
 * pictures. More than one picture goes to a nested 3-column grid, and a single picture goes to a
 * large image view.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.module.model.FindModel;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.UtilHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HomeFindAdapter  extends BaseQuickAdapter<FindModel, BaseViewHolder> {
    Context mContext;

    public HomeFindAdapter(Context context,int layoutResId, List<FindModel> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, FindModel item) {
        holder.setText(R.id.findContent,item.text);
        RecyclerView gridView = holder.getView(R.id.find_grid);
        // A new GridLayoutManager is set on each bind, because the nested RecyclerView belongs to
        // a recycled row.
        gridView.setLayoutManager(new GridLayoutManager(mContext,3));
        ImageView imageView = holder.getView(R.id.iv_image);


        //日期格式
        Date getDate = UtilHelper.parseDate(item.create_at);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDate);
        // Calendar.MONTH counts from 0, so 1 is added. For example, a March date gives 2, which
        // becomes 3 and is shown as "3月".
        int month = calendar.get(Calendar.MONTH) + 1;

        // txt_time shows the day of the month, and txt_time_day shows the month with the 月 suffix.
        holder.setText(R.id.txt_time, calendar.get(Calendar.DATE)+"").setText(R.id.txt_time_day, month + "月");

        // Both views are hidden first, so a recycled row never keeps the pictures of its previous
        // item.
        imageView.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        List<String> imgList = item.images;
        if (imgList != null) {
            // Two or more images use the grid; exactly one uses the large ImageView. With null or
            // empty lists neither is shown.
            if (imgList.size() > 1) {
                gridView.setVisibility(View.VISIBLE);
                // A new FindHomeAdapter is built for each bind, backed by this item's image list.
                gridView.setAdapter(new FindHomeAdapter(mContext, R.layout.item_find_img, imgList));
            } else if(imgList.size() == 1){
                imageView.setVisibility(View.VISIBLE);
                // The grid is already hidden above; this keeps the single-image branch explicit.
                gridView.setVisibility(View.GONE);
                ImageUtils.loadImage(mContext,imgList.get(0),imageView);
            }
        }
    }
}
