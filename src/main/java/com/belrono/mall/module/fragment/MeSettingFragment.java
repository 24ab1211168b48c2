/*
 * Shows the account page: a header with the user's avatar and nickname, and rows that open
 * settings, about, order, feedback and help screens, clear the image disk cache, or offer a phone
 * call. onCreateView sets up views and clicks through the ButterKnife binding, and onDestroyView
 * releases them. For a logged-in user, onResume and onHiddenChanged fetch the profile, and an
 * EventRefresh event fetches it in any state. The profile fills the header and is cached in Hawk.
 * Logout events reset the header to the login prompt "登录" and the default avatar.
 */
package com.belrono.mall.module.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;
import com.orhanobut.hawk.Hawk;
import com.belrono.mall.R;
import com.belrono.mall.api.api.ApiUser;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.api.model.UserMode;
import com.belrono.mall.luobo.activity.AboutActivity;
import com.belrono.mall.luobo.model.UnLogin;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.model.UserInfoModel;
import com.belrono.mall.module.activity.AdviceActivity;
import com.belrono.mall.module.activity.HelpActivity;
import com.belrono.mall.module.activity.LoginPassActivity;
import com.belrono.mall.module.activity.SettingActivity;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.base.BaseFragment;
import com.belrono.mall.module.listener.PermissionListener;
import com.belrono.mall.module.model.EventAppExit;
import com.belrono.mall.module.model.EventRefresh;
import com.belrono.mall.utils.EventBusUtils;
import com.belrono.mall.utils.GlideCacheUtil;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.LogUtils;
import com.belrono.mall.belrono.activity.OrderActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeSettingFragment extends BaseFragment {

    /**
     * Header views set by the binding; they are null again once unbind has run.
     */
    ImageView ivUserAvator;
    TextView txtUserName;
    TextView txtShopStatus;

    Unbinder unbinder;

    String auditstate;

    /**
     * Last profile received; a failed reply or one with no data keeps the previous value.
     */
    UserMode modelUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_home_setting, null);
        // Creates MeSettingFragment_ViewBinding, which fills the view fields and routes the rows'
        // clicks to onClick; the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        // Registered per view creation and unregistered in onDestroyView, so the event handlers
        // only run while the bound views exist.
        EventBusUtils.register(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-out user gets no request, so the header keeps whatever the layout or the last
        // logout event left in it.
        if (UserInfoManager.getInstance().isUserLogin()) {
            onRequestData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d(" hidden " + hidden);
        // This runs on both hide and show, and in either case a logged-in user gets a request.
        if (UserInfoManager.getInstance().isUserLogin()) {
            onRequestData();
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the views can be touched directly; unlike
     * the EventAppExit handler this one leaves txtShopStatus as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppExit(UnLogin exit) {
        txtUserName.setText("登录");
        ivUserAvator.setImageResource(R.drawable.icon_defult_person);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppExit(EventAppExit exit) {
        txtUserName.setText("登录");
        txtShopStatus.setText(null);
        ivUserAvator.setImageResource(R.drawable.icon_defult_person);
    }

    /**
     * Refetches without the login check that onResume and onHiddenChanged make.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventRefresh refresh) {
        onRequestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends getUseInfoZw("1") through toSubscribecaibei; only a reply with retCode 0 and non-null
     * data is used, and it updates modelUser, the header and the Hawk cache together, while any
     * other reply changes nothing.
     */
    private void onRequestData() {
        HttpUtils.getInstance().toSubscribecaibei(ApiUser.getInstance().getUseInfoZw("1"), new SimpleSubscriber<UserInfoModel>() {
            @Override
            protected void _onNext(UserInfoModel userInfoModel) {
                if (userInfoModel.getRetCode() == 0) {
                    UserMode userMode = userInfoModel.data;
                    if (userMode != null) {
                        modelUser = userMode;
                        // The cache write below runs whether or not the header views are still
                        // bound.
                        if (txtUserName != null) {
                            ImageUtils.loadImageAvator(getActivity(), userMode.avatar, ivUserAvator);
                            txtUserName.setText(userMode.nickname);
                        }
                        // Stores the whole profile under USER_CACHE so code reading that key sees
                        // this latest copy.
                        Hawk.put(UserInfoManager.USER_CACHE, userMode);
                    }
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);
        // Clears the view fields; a profile reply arriving after this point leaves the header
        // alone.
        unbinder.unbind();
    }

    /**
     * The host activity must be a BaseActivity. The call is placed only from the permission
     * callback, and ACTION_CALL dials directly instead of opening the dialer.
     */
    public void callPhone(final String phoneNum) {
        ((BaseActivity) getActivity()).checkMyPermission(new PermissionListener(PermissionListener.CALL_PHONE) {
            @Override
            public void onPermissionClick() {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phoneNum);
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    /**
     * Dispatches by view id for the ten views the binding wires up; feedback and the three order
     * rows first send a logged-out user to LoginPassActivity.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_user_name:
                // For a logged-in user, tapping the name does nothing.
                if (!UserInfoManager.getInstance().isUserLogin()) {
                    startActivity(new Intent(getActivity(), LoginPassActivity.class));
                }
                break;
            case R.id.iv_setting:
                goActivity(SettingActivity.class);
                break;
            case R.id.rl_about:
                goActivity(AboutActivity.class);
                break;
            // All three rows open OrderActivity with no extras, so they lead to the same screen.
            case R.id.ll_all:
            case R.id.ll_cancel:
            case R.id.ll_yuyue:
                if (!UserInfoManager.getInstance().isUserLogin()) {
                    goActivity(LoginPassActivity.class);
                    // The return has the same effect as break, since nothing follows the switch.
                    return;
                }
                goActivity(OrderActivity.class);
                break;
            case R.id.rl_advice:
                if (!UserInfoManager.getInstance().isUserLogin()) {
                    goActivity(LoginPassActivity.class);
                    return;
                }
                goActivity(AdviceActivity.class);
                break;
            case R.id.rl_cache:
                GlideCacheUtil.getInstance().clearImageDiskCache(getActivity());
                break;
            case R.id.rl_contact:
                // BottomMenu needs the host to be an AppCompatActivity; the menu has a single
                // entry.
                BottomMenu.build((AppCompatActivity) getActivity())
                        .setTitle(null)
                        .setStyle(DialogSettings.STYLE.STYLE_IOS)
                        .setMenuTextList(Utils.arrayOf("呼叫0000-00000000"))
                        .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                            @Override
                            public void onClick(String text, int index) {
                                // The list holds one entry, so index 0 covers every tap.
                                switch (index) {
                                    case 0:
                                        callPhone("0000-00000000");
                                        break;
                                }
                            }
                        })
                        .show();
                break;
            case R.id.rl_shoper:
                goActivity(HelpActivity.class);
                break;
        }
    }
}
