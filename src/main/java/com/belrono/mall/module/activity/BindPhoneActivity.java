/*
 * Binds a phone number to the user's account, optionally carrying a third-party profile passed in
 * as "dataMode". The user first taps the countdown view, which sends an SMS code request. The
 * submit button then calls onViewClicked, which posts phone, code, password and any profile fields
 * to bindUseInfos. On a zero retCode the returned data is stored as the logged-in user,
 * HomeActivity opens, and this screen finishes with RESULT_OK. A non-zero retCode only shows the
 * server's error message.
 */
package com.belrono.mall.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.ApiUser;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.api.model.UserMode;
import com.belrono.mall.luobo.model.BaseBean;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.model.UserToken;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.ui.CoutDownTextView;
import com.belrono.mall.utils.ToastUtils;

import java.util.HashMap;

public class BindPhoneActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind through BindPhoneActivity_ViewBinding and set back to null by its
     * unbind.
     */
    EditText txtResetPhone;
    EditText txtResetPassword;
    EditText txtResetCode;
    Button txtResetBtn;
    CoutDownTextView btnCountCode;
    /**
     * Profile read from the "dataMode" extra. It is null when the extra is absent, and then only
     * mobile, code and password are sent.
     */
    UserMode model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Must follow setContentView: the binding searches the window's decor view, and a missing
        // required view makes it throw.
        ButterKnife.bind(this);
        model = (UserMode) getIntent().getSerializableExtra("dataMode");
        btnCountCode.setOnClick(new CoutDownTextView.OnClick() {
            @Override
            public void onClick() {
                onTimeDownClicked();
            }
        });
    }

    public void onTimeDownClicked() {
        String phone = txtResetPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不能为空");
            return;
        }
        // Only the length is checked, so exactly 11 characters passes and, for example, a
        // 10-character entry is rejected.
        if (phone.length() != 11) {
            ToastUtils.show("手机号格式不正确");
            return;
        }
        // Requests a code for the "bind" purpose. The countdown starts only after retCode 0, so a
        // failed request leaves the button ready to tap again.
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().postRegisterSms(phone, "bind"), new SimpleSubscriber<BaseBean>() {
            @Override
            protected void _onNext(BaseBean resultData) {
                if (resultData.getRetCode() == 0) {
                    ToastUtils.show("发送成功");
                    btnCountCode.onRequest();
                } else {
                    ToastUtils.show(resultData.getErrorMsg());
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    /**
     * Runs from the debounced click listener that BindPhoneActivity_ViewBinding puts on the submit
     * button.
     */
    public void onViewClicked() {
        String phone = txtResetPhone.getText().toString();
        String password = txtResetPassword.getText().toString();
        String code = txtResetCode.getText().toString();
        // Checks run in a fixed order (empty phone, phone length, password, code), and only the
        // first failure is shown.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不能为空");
            return;
        }
        if (phone.length() != 11) {
            ToastUtils.show("手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("验证码不能为空");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", code);
        map.put("password", password);
        // The profile's openid is sent under "uid" and getSex() supplies "gender".
        if (model != null) {
            map.put("type",model.type);
            map.put("avatar",model.avatar);
            map.put("nickname",model.nickname);
            map.put("gender",model.getSex());
            map.put("uid",model.openid);
        }
        HttpUtils.getInstance().toSubscribecaibei(ApiUser.getInstance().bindUseInfos(map), new SimpleSubscriber<UserToken>() {
            @Override
            protected void _onNext(UserToken resultData) {
                if (resultData.getRetCode() == 0) {
                    // The login state is saved before HomeActivity starts, and setResult comes
                    // before finish so the caller receives RESULT_OK.
                    UserInfoManager.getInstance().onLogin(resultData.data);
                    startActivity(new Intent(BindPhoneActivity.this, HomeActivity.class));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(resultData.getErrorMsg());
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }



}
