/*
 * Binds each UserRelativeModel to a row showing its avatar, loaded through ImageUtils with the
 * context given to the constructor, and its nickname.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.model.UserRelativeModel;
import com.belrono.mall.ui.CircleImageView;
import com.belrono.mall.utils.ImageUtils;

import java.util.List;

public class UserFollowingAdapter extends BaseQuickAdapter<UserRelativeModel,BaseViewHolder> {
    /**
     * The context from the constructor, handed to ImageUtils.loadImage on every bind.
     */
    Context mContext;
    public UserFollowingAdapter(Context context,@LayoutRes int layoutResId, @Nullable List<UserRelativeModel> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRelativeModel item) {
        // Each bind reloads the avatar and resets the name because rows are reused, so a recycled
        // row must not keep the previous user's picture or text.
        CircleImageView iv_avator = helper.getView(R.id.iv_avator);
        ImageUtils.loadImage(mContext,item.getAvatar(),iv_avator);

        helper.setText(R.id.txt_name,item.getNickname());
        ImageView iv_sex = helper.getView(R.id.iv_sex);
    }
}
