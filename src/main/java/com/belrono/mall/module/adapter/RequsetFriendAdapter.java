/*
 * Lists friend requests. Each UserWhoModel row shows the other user's name, avatar and gender
 * icon, a friendly time from create_at, and either a status label or two action buttons. The type
 * field, set through setType, decides how a pending request (status 0) looks: type 0 shows it as
 * waiting, and any other value shows the buttons. Both buttons call onRefund with the request id,
 * the user and a status code. The join button first requires a WeChat id on the stored profile.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.belrono.mall.R;
import com.belrono.mall.model.UserModel;
import com.belrono.mall.module.activity.MeInfoActivity;
import com.belrono.mall.module.activity.PersonHomeActivity;
import com.belrono.mall.module.model.UserWhoModel;
import com.belrono.mall.ui.CircleImageView;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.ToastUtils;
import com.belrono.mall.utils.UtilHelper;

import java.util.List;

public class RequsetFriendAdapter extends BaseQuickAdapter<UserWhoModel, BaseViewHolder> {


    Context mContext;
    /**
     * Defaults to 1, so pending rows show the action buttons until setType(0) is called.
     */
    int type = 1;

    public RequsetFriendAdapter(Context context, int res, List<UserWhoModel> data) {
        super(res, data);

        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserWhoModel model) {


        UserModel modelUser = null;
        // Uses customer when it is present, otherwise to_customer. At least one must be non-null,
        // or reading id below throws.
        if (model.customer != null) {
            modelUser = model.customer;
        } else {
            modelUser = model.to_customer;
        }
        String userid = modelUser.id;

        holder.setText(R.id.txt_name, modelUser.name)
                .setText(R.id.txt_time, UtilHelper.forumFriendlyTime(model.create_at));
        CircleImageView imageView = holder.getView(R.id.iv_avator);

        // Tapping the avatar opens PersonHomeActivity with the chosen user's id under the bundle
        // key userid.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userid", userid);
                Intent intent = new Intent(mContext, PersonHomeActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        ImageView sex = holder.getView(R.id.iv_sex);
        TextView txtstatus = holder.getView(R.id.txt_status);
        LinearLayout lllayout = holder.getView(R.id.ll_status);
        // Only gender 1 shows ic_male; any other value shows ic_women.
        if (modelUser.gender == 1) {
            sex.setImageResource(R.drawable.ic_male);
        } else {
            sex.setImageResource(R.drawable.ic_women);
        }

        // Status 1 shows 已同意 (agreed) and status 2 shows 已拒绝 (refused), both with the buttons
        // hidden. Status 0 is pending.
        if (model.status == 1) {
            txtstatus.setText("已同意");
            txtstatus.setVisibility(View.VISIBLE);
            lllayout.setVisibility(View.GONE);
        } else if (model.status == 2) {
            txtstatus.setText("已拒绝");
            txtstatus.setVisibility(View.VISIBLE);
            lllayout.setVisibility(View.GONE);
        } else if (model.status == 0) {
            // With type 0 a pending row shows 等待答复 (awaiting reply) instead of the buttons.
            if (type == 0) {
                txtstatus.setText("等待答复");
                txtstatus.setVisibility(View.VISIBLE);
                lllayout.setVisibility(View.GONE);

            } else {
                txtstatus.setVisibility(View.GONE);
                lllayout.setVisibility(View.VISIBLE);
                // Copied into an effectively final local so the listeners can capture it, because
                // modelUser is reassigned above.
                UserModel finalModelUser = modelUser;
                holder.getView(R.id.txt_btn_refund).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // txt_btn_refund passes status 2, the same code this row displays as
                        // refused.
                        onRefund(model.id, finalModelUser, 2);
                    }
                });

                holder.getView(R.id.txt_btn_join).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the current user's profile stored in Hawk under userMode. It must
                        // be present, because wechat_id is read without a null check. An empty
                        // wechat_id shows the toast 请完善个人微信 (please complete your WeChat) and
                        // opens MeInfoActivity instead of sending status 1.
                        UserModel userModel = Hawk.get("userMode");//我的个人信息
                        if (TextUtils.isEmpty(userModel.wechat_id)) {
                            ToastUtils.show("请完善个人微信");
                            mContext.startActivity(new Intent(mContext, MeInfoActivity.class));
                        } else {
                            onRefund(model.id, finalModelUser, 1);

                        }
                    }
                });
            }
        }

        ImageUtils.loadImage(mContext, modelUser.avatar_url, imageView);
    }

    /**
     * Called by the two buttons with model.id, the user shown in the row, and status 1 (join) or 2
     * (refund).
     */
    public void onRefund(String jid, UserModel modelUser, int status) {
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    /**
     * 回调接口
     */
    public interface OnCallBack {
        void onCallBack();
    }

    OnCallBack onCallBack;

    /**
     * Affects only rows bound afterwards, because the adapter is not notified. Rows already on
     * screen keep their old look until they are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }
}
