/*
 * Resets a forgotten password with a phone number, an SMS code and a new password. The countdown
 * view's callback, set in onCreate after binding, requests a code for the number and starts the
 * countdown only when the server accepts. The reset button checks the same number plus the
 * password and code, posts all three, and closes the screen on success. Both paths require a
 * number of exactly 11 characters.
 */
package com.belrono.mall.module.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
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
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.ui.CoutDownTextView;
import com.belrono.mall.utils.ToastUtils;

import java.util.HashMap;

public class ResetPasswordActivity extends BaseActivity {

  @BindView(R.id.txt_reset_phone)
  EditText txtResetPhone;
  @BindView(R.id.txt_reset_password)
  EditText txtResetPassword;
  @BindView(R.id.txt_reset_code)
  EditText txtResetCode;
  @BindView(R.id.txt_reset_btn)
  Button txtResetBtn;
  @BindView(R.id.btn_count_code)
  CoutDownTextView btnCountCode;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reset_password);
    ButterKnife.bind(this);
    // Must come after ButterKnife.bind, because btnCountCode is null until binding assigns it.
    btnCountCode.setOnClick(new CoutDownTextView.OnClick() {
      @Override
      public void onClick() {
        onTimeDownClicked();
      }
    });
  }

  public void onTimeDownClicked() {
    String userName = txtResetPhone.getText().toString();
    if (TextUtils.isEmpty(userName)) {
      ToastUtils.show("手机号不能为空");
      return;
    }
    // Only the length is checked, so any 11-character entry passes, while "1380013800" (10
    // characters) shows the format toast.
    if (userName.length() != 11) {
      ToastUtils.show("手机号格式不正确");
      return;
    }
    // The second argument tells the SMS endpoint which flow the code is for, here the password
    // reset.
    HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().postRegisterSms(userName, "resetPwd"), new SimpleSubscriber<BaseBean>() {
      @Override
      protected void _onNext(BaseBean baseBean) {
        if (baseBean.getRetCode() == 0) {
          ToastUtils.show("发送成功");
          // The countdown starts only after a retCode of 0, so a rejected request leaves the
          // button ready to tap again.
          btnCountCode.onRequest();
        }
      }

      @Override
      protected void _onError(String message) {

      }
    });
  }

  @OnClick(R.id.txt_reset_btn)
  public void onViewClicked() {
    String userName = txtResetPhone.getText().toString();
    String password = txtResetPassword.getText().toString();
    String code = txtResetCode.getText().toString();
    // Checks run phone, length, password, code, stopping at the first failure with its toast.
    if (TextUtils.isEmpty(userName)) {
      ToastUtils.show("手机号不能为空");
      return;
    }
    if (userName.length() != 11) {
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
    HashMap<String, Object> hashMap = new HashMap<>();
    hashMap.put("mobile", userName);
    hashMap.put("code", code);
    hashMap.put("password", password);
    HttpUtils.getInstance().toSubscribecaibei(ApiUser.getInstance().resetPassword(hashMap), new SimpleSubscriber<BaseBean>() {
      @Override
      protected void _onNext(BaseBean baseBean) {
        // Only a retCode of 0 closes the screen with a success toast; other codes leave the form
        // as entered.
        if (baseBean.getRetCode() == 0) {
          ToastUtils.show("修改成功");
          finish();
        }
      }

      @Override
      protected void _onError(String message) {

      }
    });
  }
}
