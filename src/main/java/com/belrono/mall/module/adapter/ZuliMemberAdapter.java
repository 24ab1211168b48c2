/*
 * Binds UserMode entries to member rows with an avatar, a nickname and a formatted creation time.
 * Unlike the other adapters here, it takes no Context and uses the adapter's own getContext() for
 * image loading.
 */
package com.belrono.mall.module.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.api.model.UserMode;
import com.belrono.mall.utils.DateUtils;
import com.belrono.mall.utils.ImageUtils;

import java.util.List;

public class ZuliMemberAdapter extends BaseQuickAdapter<UserMode,BaseViewHolder> {
    public ZuliMemberAdapter(@LayoutRes int layoutResId, @Nullable List<UserMode> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMode item) {
        ImageView iv_user = helper.getView(R.id.iv_user);
        // getContext() comes from BaseQuickAdapter, so no context field or constructor argument is
        // needed here.
        ImageUtils.loadImage(getContext(),item.avatar,iv_user);

        // createTime is formatted by DateUtils.cangbeiTime, the same formatter the wallet rows
        // use.
        helper.setText(R.id.txt_name,item.nickname)
        .setText(R.id.txt_date,DateUtils.cangbeiTime(item.createTime));
    }
}
