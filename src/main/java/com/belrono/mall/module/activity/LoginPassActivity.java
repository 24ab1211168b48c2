/*
 * Drives a phone-number login screen that accepts either a password or an SMS code, chosen by the
 * mode string in mTypeLogin. onCreate binds the views, restores the agreement checkbox from Hawk
 * and builds the clickable agreement text. Clicks reach onViewClicked and onClick, which send an
 * SMS code, validate and submit the login, or switch modes. A successful login hands the returned
 * data to UserInfoManager, fetches the profile through the static onRequestInfo, posts
 * EventRefresh and finishes; onRequestInfo caches the profile in Hawk and posts LoginEvent.
 */
package com.belrono.mall.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kongzue.dialog.v3.WaitDialog;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.ApiUser;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.api.model.HttpResult;
import com.belrono.mall.api.model.UserMode;
import com.belrono.mall.luobo.activity.RegisterActivity;
import com.belrono.mall.luobo.model.BaseBean;
import com.belrono.mall.model.BaseModel;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.model.UserInfoModel;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.base.BaseWebViewActivity;
import com.belrono.mall.module.model.EventRefresh;
import com.belrono.mall.module.model.LoginEvent;
import com.belrono.mall.ui.CoutDownTextView;
import com.belrono.mall.utils.EventBusUtils;
import com.belrono.mall.utils.KeyBoradUtils;
import com.belrono.mall.utils.ToastUtils;
import com.belrono.mall.belrono.model.Login;

public class LoginPassActivity extends BaseActivity {
    @BindView(R.id.txt_login_protocal)
    TextView txtLoginProtocal;
    @BindView(R.id.txt_accouont)
    EditText txtAccouont;
    @BindView(R.id.txt_count_time)
    CoutDownTextView txtCountTime;
    @BindView(R.id.txt_register_code)
    EditText txtRegisterCode;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.txt_change_login)
    TextView txtLoginChange;
    @BindView(R.id.txt_password)
    TextView txtPassWord;
    @BindView(R.id.iv_see_password)
    CheckBox ivPasswordEye;
    /**
     * Guards against overlapping SMS requests: cleared just before a request is sent and set again
     * in both of its callbacks, so later taps return early until the server answers.
     */
    public boolean isCanSendMessage = true;
    @BindView(R.id.check_protocal)
    CheckBox check_protocal;
    @BindView(R.id.ll_recode)
    LinearLayout llRecode;
    @BindView(R.id.view_password)
    View viewLinePassword;
    @BindView(R.id.line_recode)
    View viewLineRecode;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    /**
     * Either "pwdLogin" or "smsLogin"; it picks which field onLogin validates, is sent to the
     * server as the login type, and is flipped by the txt_change_login click.
     */
    String mTypeLogin = "pwdLogin";//smsLogin

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pass_word);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        // The countdown view's own callback also goes to onTimeDownClicked, as does its click
        // binding, so the isCanSendMessage guard is what keeps duplicate triggers from sending two
        // requests.
        txtCountTime.setOnClick(new CoutDownTextView.OnClick() {
            @Override
            public void onClick() {
                onTimeDownClicked();
            }
        });
        // The flag defaults to false and is written as true in onLogin after any login response,
        // so the box starts checked once a login request has been answered.
        check_protocal.setChecked(Hawk.get("day_first_run", false));
        // Checked shows the password as plain text; unchecked applies the masked text password
        // input type.
        ivPasswordEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txtPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    );
                } else {
                    txtPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

            }
        });
        // The assembled text is the intro phrase, then the privacy policy link, then "和", then the
        // service agreement link, so the policy comes first even though spannableString1 is built
        // first.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("我已阅读并同意");

        SpannableString spannableString1 = new SpannableString("《云木服务协议》");
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#E6725C")), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping opens BaseWebViewActivity with "title" and "url" extras; updateDrawState uses
        // the paint's link color and turns the underline off.
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginPassActivity.this, BaseWebViewActivity.class);
                intent.putExtra("title", "云木服务协议");
                intent.putExtra("url", "https://www.mall.example/useragreement.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        SpannableString spannableString2 = new SpannableString("《用户隐私政策》");
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#E6725C")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same handling as the service agreement span, but it passes the privacy policy title and
        // page.
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginPassActivity.this, BaseWebViewActivity.class);
                intent.putExtra("title", "用户隐私政策");
                intent.putExtra("url", "https://www.mall.example/policy.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(spannableString2);
        ssb.append("和");
        ssb.append(spannableString1);
        txtLoginProtocal.setText(ssb);
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod set.
        txtLoginProtocal.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void onGetProtocal() {
        HttpUtils.getInstance().toSubscribe(Api.getInstance().getRegisterAggrement(), new SimpleSubscriber<HttpResult<BaseModel>>() {
            @Override
            protected void _onNext(HttpResult<BaseModel> result) {

            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    /**
     * Requests a login SMS code for the typed number; the countdown view's onRequest is called
     * only when the server returns retCode 0.
     */
    public void onTimeDownClicked() {
        if (!isCanSendMessage) {
            return;
        }
        String mobile = txtAccouont.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show("手机号不能为空");
            return;
        }
        // Only the length is checked, so any 11-character entry passes, while a 10-digit number
        // fails here.
        if (mobile.length() != 11) {
            ToastUtils.show("手机号格式不正确");
            return;
        }
        isCanSendMessage = false;
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().postRegisterSms(mobile, "login"), new SimpleSubscriber<BaseBean>() {
            @Override
            protected void _onError(String message) {
                isCanSendMessage = true;
                ToastUtils.show(message);
            }

            @Override
            protected void _onNext(BaseBean result) {
                // The flag is reset for every response, so a non-zero retCode allows an immediate
                // retry but shows no message.
                isCanSendMessage = true;
                if (result.getRetCode() == 0) {
                    ToastUtils.show("发送成功");
                    txtCountTime.onRequest();
                }

            }
        });

    }


    /**
     * Routes bound clicks: the code button, the login button, the agreement row and the clear
     * icon.
     */
    @OnClick({R.id.one_login_btn, R.id.ll_check, R.id.iv_delete, R.id.txt_count_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_count_time:
                onTimeDownClicked();
                break;
            case R.id.one_login_btn:
                onLogin();
                break;
            case R.id.ll_check:
                // Tapping the row only ever checks the box; unchecking is left to the checkbox
                // itself.
                check_protocal.setChecked(true);
                break;
            case R.id.iv_delete:
                txtAccouont.setText("");
                txtAccouont.setHint("请输入11位手机号码");
                break;
            default:
                break;
        }
    }

    /**
     * Validation runs in a fixed order: agreement checkbox, empty number, 11-character length,
     * then the password or the code depending on mTypeLogin. The first failure shows a toast and
     * returns before the wait dialog appears.
     */
    private void onLogin() {
        String mobile = txtAccouont.getText().toString();
        String code = txtRegisterCode.getText().toString();
        String psd = txtPassWord.getText().toString();
        if (!check_protocal.isChecked()) {
            ToastUtils.show("请同意用户协议和隐私政策");
            return;
        }

        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show("手机号不能为空");
            return;
        }
        if (mobile.length() != 11) {
            ToastUtils.show("手机号格式不正确");
            return;
        }
        if (mTypeLogin.equals("pwdLogin")) {
            if (TextUtils.isEmpty(psd)) {
                ToastUtils.show("密码不能为空");
                return;
            }
        } else {
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show("验证码不能为空");
                return;
            }
        }
        WaitDialog.show(this, "正在登录...");
        KeyBoradUtils.closeKeyborad(this);
        // Both the code and the password are sent whatever the mode; mTypeLogin tells the server
        // which one to use.
        HttpUtils.getInstance().toSubscribecaibei(ApiUser.getInstance().postLogin(mobile, code, mTypeLogin, psd), new SimpleSubscriber<Login>() {
            @Override
            protected void _onError(String message) {
                WaitDialog.dismiss();
                ToastUtils.show(message);
            }

            @Override
            protected void _onNext(Login result) {
                // Written for every server response, including a rejected login, but not when the
                // request errors.
                Hawk.put("day_first_run", true);
                WaitDialog.dismiss();
                if (result.getRetCode() == 0) {


                    // Order on success: store the login data, start the profile fetch, tell
                    // listeners to refresh, then close the screen. The profile fetch is static, so
                    // it can finish after the activity is gone.
                    UserInfoManager.getInstance().onLogin(result.getData());
                    onRequestInfo();
                    EventBusUtils.post(new EventRefresh());
                    finish();
                } else {
                    ToastUtils.show(result.getErrorMsg());
                }
            }
        });
    }

    /**
     * Static and independent of any activity instance. Network errors and non-zero retCodes are
     * ignored, leaving the cached profile unchanged and posting no LoginEvent.
     */
    public static void onRequestInfo() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getUseInfoZw(), new SimpleSubscriber<UserInfoModel>() {
            @Override
            protected void _onError(String message) {

            }

            @Override
            protected void _onNext(UserInfoModel result) {
                if (!(result.getRetCode() == 0)) {
                    return;
                }
                UserMode data = result.data;
                // Only a retCode 0 response replaces the cached UserMode, and LoginEvent is posted
                // after the cache write so receivers read the new data.
                Hawk.put(UserInfoManager.USER_CACHE, data);
                EventBusUtils.post(new LoginEvent());

            }
        });
    }

    /**
     * Any child activity that returns RESULT_OK ends this screen the same way as a successful
     * login, but through UserInfoManager.onRequestInfo rather than the static method in this
     * class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            UserInfoManager.onRequestInfo();
            EventBusUtils.post(new EventRefresh());
            finish();
        }
    }

    /**
     * Handles navigation to registration and password reset, and switches between the two login
     * modes.
     */
    @OnClick({R.id.txt_register, R.id.txt_forget_password, R.id.txt_change_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_register:
                goActivity(null, RegisterActivity.class);
                break;
            case R.id.txt_forget_password:
                goActivity(null, ResetPasswordActivity.class);
                break;
            case R.id.txt_change_login:
                // The switch moves between two fixed layouts: in SMS mode the code row and its
                // divider are shown and the password row and its divider are hidden. The label
                // always names the mode the next tap will switch to.
                if (mTypeLogin.equals("pwdLogin")) {
                    mTypeLogin = "smsLogin";
                    llRecode.setVisibility(View.VISIBLE);
                    viewLinePassword.setVisibility(View.GONE);
                    viewLineRecode.setVisibility(View.VISIBLE);
                    llPassword.setVisibility(View.GONE);
                    txtLoginChange.setText("密码登录");
                } else {
                    mTypeLogin = "pwdLogin";
                    llRecode.setVisibility(View.GONE);
                    viewLinePassword.setVisibility(View.VISIBLE);
                    viewLineRecode.setVisibility(View.GONE);
                    llPassword.setVisibility(View.VISIBLE);
                    txtLoginChange.setText("免密登录");
                }
                break;
        }
    }

}
