/*
 * Binds UserModel entries to user rows showing a VIP badge, the name, the home address in the
 * txt_guanzhu view, a friendly last-request time, an optional intro, a text gender label and an
 * avatar. All of this is drawn inside convert, which runs each time a row is bound, so every view
 * is reset per item. The avatar goes through ImageUtils with the context stored from the
 * constructor.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.ToastUtils;
import com.belrono.mall.utils.UtilHelper;

import java.util.List;

public class UserGuanzhuAdapter extends BaseQuickAdapter<UserModel,BaseViewHolder> {

    Context mContext;
    public UserGuanzhuAdapter(Context context,@LayoutRes int layoutResId, @Nullable List<UserModel> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserModel item) {
        final TextView tv_guanzhu = helper.getView(R.id.txt_guanzhu);
        ImageView iv_vip = helper.getView(R.id.iv_vip);
        // is_rut alone decides the badge. Both outcomes set visibility, so a reused row never
        // keeps the badge of the previous user.
        iv_vip.setVisibility(item.is_rut?View.VISIBLE:View.GONE);
        // txt_guanzhu is filled with address_home rather than a follow label. The date is
        // UtilHelper.forumFriendlyTime applied to last_request_at.
        helper.setText(R.id.txt_name,item.name)
                .setText(R.id.txt_guanzhu,item.address_home)
                .setText(R.id.txt_date, UtilHelper.forumFriendlyTime(item.last_request_at));

        TextView intro = helper.getView(R.id.txt_intro);
        // The intro text is written only when a txt_intro view comes back non-null.
        if(intro!=null){
        intro.setText(item.intro);
        }
        ImageView iv_avator = helper.getView(R.id.iv_avator);
        TextView iv_sex = helper.getView(R.id.iv_sex);
        // Only gender 1 shows "男" (male). Every other value, including 0 or an unset field, shows
        // "女" (female).
        if(item.gender==1){
            iv_sex.setText("男");
        }else {
            iv_sex.setText("女");
        }

        // The avatar is loaded last, with the context stored from the constructor.
        ImageUtils.loadImage(mContext,item.avatar_url,iv_avator);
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
