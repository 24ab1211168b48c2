/*
 * Registers a user with phone number, password and SMS code. A tap on the countdown view calls
 * onTimeDownClicked, which checks the phone number and asks for a code of type "reg"; the
 * countdown starts only when retCode is 0. The register button calls onViewClicked, which checks
 * all three fields and posts them. On success the returned data goes to UserInfoManager.onLogin,
 * HomeActivity opens and this screen closes.
 */
package com.belrono.mall.luobo.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.ApiUser;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.luobo.model.BaseBean;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.model.UserToken;
import com.belrono.mall.module.activity.HomeActivity;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.ui.CoutDownTextView;
import com.belrono.mall.utils.ToastUtils;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.txt_register_phone)
    EditText txtRegisterPhone;
    @BindView(R.id.txt_register_password)
    EditText txtRegisterPassword;
    @BindView(R.id.txt_register_code)
    EditText txtRegisterCode;
    @BindView(R.id.txt_count_time)
    CoutDownTextView txtCountTime;
    @BindView(R.id.txt_register_btn)
    Button txtRegisterBtn;
    @BindView(R.id.iv_see_password)
    CheckBox ivPasswordEye;
    /**
     * False while a code request is waiting, so further taps return early. It is reset both when
     * the answer arrives and on error.
     */
    boolean isCanSendMessage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Countdown taps go through onTimeDownClicked, which checks the phone number first.
        txtCountTime.setOnClick(new CoutDownTextView.OnClick() {
            @Override
            public void onClick() {
                onTimeDownClicked();
            }
        });
        ivPasswordEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The visible-password variation shows the password in plain text.
                    txtRegisterPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // The text class with the password variation hides the characters again.
                    txtRegisterPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    public void onTimeDownClicked() {
        if (!isCanSendMessage) {
            return;
        }
        String phone = txtRegisterPhone.getText().toString();
        // Only emptiness and length are checked: the length must be exactly 11, so "12345678901"
        // passes and a 10-digit number does not.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不能为空");
            return;
        } else if (phone.length() != 11) {
            ToastUtils.show("手机号格式不正确");
            return;
        }
        // Set only after the checks pass, so a bad number never blocks later taps.
        isCanSendMessage = false;
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().postRegisterSms(phone, "reg"), new SimpleSubscriber<BaseBean>() {
            @Override
            protected void _onNext(BaseBean result) {
                isCanSendMessage = true;
                // The countdown starts only on retCode 0. Any other code shows the server's
                // message and leaves the view ready for another tap.
                if (result.getRetCode() == 0) {
                    ToastUtils.show("发送成功");
                    txtCountTime.onRequest();
                } else {
                    ToastUtils.show(result.getErrorMsg());
                }
            }

            @Override
            protected void _onError(String message) {
                // Re-enables sending after a failed request.
                isCanSendMessage = true;
            }
        });
    }

    @OnClick(R.id.txt_register_btn)
    public void onViewClicked() {
        String phone = txtRegisterPhone.getText().toString();
        String password = txtRegisterPassword.getText().toString();
        String yanzhengma = txtRegisterCode.getText().toString();

        // The phone number gets the same rules as the code request. After it, password and code
        // must each be non-empty, in that order, so only the first failing field's message
        // appears.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不能为空");
            return;
        } else if (phone.length() != 11) {
            ToastUtils.show("手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(yanzhengma)) {
            ToastUtils.show("验证码不能为空");
            return;
        }
        // Shown only once all checks pass; both branches of the answer and the error path dismiss
        // it.
        getLoadDialogAndShow();
        HttpUtils.getInstance().toSubscribecaibei(ApiUser.getInstance().postRegister(phone, password, yanzhengma), new SimpleSubscriber<UserToken>() {
            @Override
            protected void _onNext(UserToken result) {
                if (result.getRetCode() == 0) {
                    getLoadDialogAndDismiss();
                    ToastUtils.show("注册成功");
                    // The login state is set from result.data before HomeActivity opens, and
                    // finish removes this screen from the back stack.
                    UserInfoManager.getInstance().onLogin(result.data);
                    goActivity(null, HomeActivity.class);
                    finish();
                } else {
                    getLoadDialogAndDismiss();
                    ToastUtils.show(result.getErrorMsg());
                }
            }

            @Override
            protected void _onError(String message) {
                getLoadDialogAndDismiss();
            }
        });
    }

    public void onXieYi(View view) {

    }
}
