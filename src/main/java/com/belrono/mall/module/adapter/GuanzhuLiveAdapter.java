/*
 * Shows a followed user's live entry with an animated live badge, an avatar, the stream title from
 * name, and the host's name from anchorName. The badge animation is started again each time a row
 * is bound.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.api.model.UserMode;
import com.belrono.mall.utils.ImageUtils;

import java.util.List;

public class GuanzhuLiveAdapter extends BaseQuickAdapter<UserMode, BaseViewHolder> {
    Context mContext;

    public GuanzhuLiveAdapter(Context context, int layoutResId, List<UserMode> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMode item) {
        ImageView imageView = helper.getView(R.id.iv_live);
        // The drawable in iv_live must be an AnimationDrawable, or this cast throws. Starting it
        // here restarts the badge whenever a recycled row is bound.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        ImageView iv_user_avator = helper.getView(R.id.iv_user_avator);
        ImageUtils.loadImage(mContext,item.picture,iv_user_avator);
        helper.setText(R.id.txt_zhibo_title, item.name)
                .setText(R.id.txt_name,item.anchorName);
    }
}
