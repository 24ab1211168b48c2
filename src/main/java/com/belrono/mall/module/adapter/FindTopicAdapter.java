/*
 * Shows one topic as its name wrapped in "#", with a logo and a description. The title colour
 * depends on the row's position: the first row gets m1, the next two get m2, and all later rows
 * get color333.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.module.model.TopicModel;
import com.belrono.mall.utils.ImageUtils;

import java.util.List;

public class FindTopicAdapter extends BaseQuickAdapter<TopicModel, BaseViewHolder> {
    Context mContext;

    public FindTopicAdapter(Context context, int layoutResId, List<TopicModel> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicModel item) {
        helper.setText(R.id.txt_title, "#" + item.name + "#");
        TextView textView = helper.getView(R.id.txt_title);
        // The colour follows the adapter position, so it moves with a row whenever the list order
        // changes.
        int index = helper.getAdapterPosition();
        if (index < 3){
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.m2));
        }else{
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.color333));
        }

        // This check runs after the branch above, so row 0 first gets m2 and then has it replaced
        // by m1.
        if (index == 0) {
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.m1));
        }
        ImageView imageView = helper.getView(R.id.iv_topic);
       ImageUtils.loadImage(mContext,item.logo_url, imageView);
        helper.setText(R.id.txt_desc, item.desc);

    }
}
