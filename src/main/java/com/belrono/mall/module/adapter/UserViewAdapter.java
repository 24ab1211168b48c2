/*
 * Binds each UserViewModel to a row using the UserMode in its user field: the nickname as text and
 * the avatar through ImageUtils with the context passed to the constructor.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.api.model.UserMode;
import com.belrono.mall.module.model.UserViewModel;
import com.belrono.mall.utils.ImageUtils;

import java.util.List;

public class UserViewAdapter extends BaseQuickAdapter<UserViewModel,BaseViewHolder> {
    Context mContext;
    public UserViewAdapter(Context context,@LayoutRes int layoutResId, @Nullable List<UserViewModel> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserViewModel item) {
        // The wrapped user must be non-null, as both the name and the avatar are read from it.
        UserMode mode = item.user;
        helper.setText(R.id.txt_name,mode.getNickname());

        ImageView iv_avator = helper.getView(R.id.iv_avator);
        ImageView iv_sex = helper.getView(R.id.sex);


        // The avatar URL comes from UserMode.getAvatar and is reloaded on every bind so recycled
        // rows show the right picture.
        ImageUtils.loadImage(mContext,mode.getAvatar(),iv_avator);
    }
}
