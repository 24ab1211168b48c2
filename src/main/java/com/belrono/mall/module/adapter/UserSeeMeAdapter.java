/*
 * Binds UserWhoModel records, each wrapping a UserModel in its customer field, to rows. The
 * customer supplies the VIP badge, name, address, intro, gender icon and avatar, while the record
 * itself supplies the time shown. Every view is set on each bind, so recycled rows carry nothing
 * over from an earlier record. Images load through ImageUtils with the context kept from the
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
import com.belrono.mall.module.model.UserWhoModel;
import com.belrono.mall.ui.CircleImageView;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.ToastUtils;
import com.belrono.mall.utils.UtilHelper;

import java.util.List;

public class UserSeeMeAdapter extends BaseQuickAdapter<UserWhoModel,BaseViewHolder> {


    Context mContext;
    public UserSeeMeAdapter(Context context,@LayoutRes int layoutResId, @Nullable List<UserWhoModel> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserWhoModel item) {
        // customer must be non-null, since every following line reads from it.
        final  UserModel customer = item.customer;
        final TextView tv_guanzhu = helper.getView(R.id.txt_guanzhu);
        ImageView iv_vip = helper.getView(R.id.iv_vip);
        // The badge shows only when is_rut is true. It is set in both cases so a recycled row is
        // reset.
        iv_vip.setVisibility(customer.is_rut?View.VISIBLE:View.GONE);
        // The date comes from the record's create_at, not from the customer's last_request_at as
        // in UserGuanzhuAdapter. So the time shown belongs to the record, not to the user's last
        // request.
        helper.setText(R.id.txt_name,customer.name)
                .setText(R.id.txt_guanzhu,customer.address_home)
                .setText(R.id.txt_date, UtilHelper.forumFriendlyTime(item.create_at));
        TextView introTV = helper.getView(R.id.txt_intro);
        // The intro is written only when a txt_intro view is found.
        if(introTV!=null){
            introTV.setText(customer.intro);
        }
        CircleImageView iv_avator = helper.getView(R.id.iv_avator);
        ImageView iv_sex =  helper.getView(R.id.iv_sex);
        // Gender 1 picks ic_male, and any other value picks ic_women. Unlike UserGuanzhuAdapter,
        // iv_sex here is an ImageView, so the gender is shown as an icon rather than a text label.
        if(customer.gender==1){
           iv_sex.setImageResource(R.drawable.ic_male);
        }else {
            iv_sex.setImageResource(R.drawable.ic_women);
        }

        // Loaded with the context stored from the constructor.
        ImageUtils.loadImage(mContext,customer.avatar_url,iv_avator);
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

    private void onUnFollow(final UserModel user){
        HttpUtils.getInstance().toSubscribe(Api.getInstance().deleteUserFollow(user.id), new SimpleSubscriber<HttpResult<UserMode>>() {
            @Override
            protected void _onNext(HttpResult<UserMode> userModeHttpResult) {
                ToastUtils.show(userModeHttpResult.getMsg());
                user.relation_status = -1;
                notifyDataSetChanged();
            }
            @Override
            protected void _onError(String message) {

            }
        });
    }
}
