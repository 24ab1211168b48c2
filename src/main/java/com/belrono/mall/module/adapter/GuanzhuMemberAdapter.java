/*
 * Binds one followed-member row: the avatar is loaded into the image view, and the nickname and
 * the bind time are shown, with the time formatted by DateUtils.cangbeiTime.
 */
package com.belrono.mall.module.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.api.model.UserMode;
import com.belrono.mall.utils.DateUtils;
import com.belrono.mall.utils.ImageUtils;

import java.util.List;

public class GuanzhuMemberAdapter extends BaseQuickAdapter<UserMode, BaseViewHolder> {

    public GuanzhuMemberAdapter(int layoutResId, List<UserMode> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserMode item) {
        ImageView imageView = holder.getView(R.id.iv_user);
        ImageUtils.loadImage(getContext(),item.avatar,imageView);
        // Both setText calls are chained because setText returns the holder; bindTime is formatted
        // here at bind time, not stored.
        holder.setText(R.id.txt_name,item.nickname).setText(R.id.txt_time, DateUtils.cangbeiTime(item.bindTime));
    }
}
