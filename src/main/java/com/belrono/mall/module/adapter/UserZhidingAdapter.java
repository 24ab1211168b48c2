/*
 * Binds UserMode entries to cells showing the nickname, a gender icon and the avatar. On every
 * bind it also forces each cell's width from the current window width. The context from the
 * constructor serves both the image loading and the density and width lookups in DensityUtils.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.api.model.HttpResult;
import com.belrono.mall.api.model.UserMode;
import com.belrono.mall.model.UserModel;
import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.ToastUtils;

import java.util.List;

public class UserZhidingAdapter extends BaseQuickAdapter<UserMode,BaseViewHolder> {
    Context mContext;
    public UserZhidingAdapter(Context context,@LayoutRes int layoutResId, @Nullable List<UserMode> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper,UserMode mode) {
        helper.setText(R.id.txt_name,mode.getNickname());

        ImageView iv_avator = helper.getView(R.id.iv_avator);
        ImageView iv_sex = helper.getView(R.id.sex);
        // Only the exact string "male" gives ic_male. "female", null or anything else gives
        // ic_women. Calling equals on the literal avoids a null dereference when getSex returns
        // null.
        if("male".equals(mode.getSex())){
            iv_sex.setImageResource(R.drawable.ic_male);
        }else {
            iv_sex.setImageResource(R.drawable.ic_women);
        }


        // The avatar comes from getAvatar and uses the stored context.
        ImageUtils.loadImage(mContext,mode.getAvatar(),iv_avator);

        // each item is sized to a quarter of the window width
        float width = DensityUtils.getWindowWidth(mContext)/4f;

        // The quarter computed above is passed through DensityUtils.dp2px and written straight
        // into ll_parent's layout params. For example, a 1080-wide window gives 1080 / 4 = 270
        // before conversion. This runs on each bind, so recycled cells are resized as well.
        helper.getView(R.id.ll_parent).getLayoutParams().width = DensityUtils.dp2px(mContext,width);

    }

    private void onFollow(final UserModel user, String remark){
        HttpUtils.getInstance().toSubscribe(Api.getInstance().postUserFollow(user.id, remark), new SimpleSubscriber<HttpResult<UserMode>>() {
            @Override
            protected void _onNext(HttpResult<UserMode> userModeHttpResult) {
                ToastUtils.show(userModeHttpResult.getMsg());
                user.relation_status = 1;
                notifyDataSetChanged();
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    private void onUnFollow(final UserModel model){
        HttpUtils.getInstance().toSubscribe(Api.getInstance().deleteUserFollow(model.id), new SimpleSubscriber<HttpResult<UserMode>>() {
            @Override
            protected void _onNext(HttpResult<UserMode> userModeHttpResult) {
                ToastUtils.show(userModeHttpResult.getMsg());
                model.relation_status = -1;
                notifyDataSetChanged();
            }
            @Override
            protected void _onError(String message) {

            }
        });
    }


}
