/*
 * Lets a user change their password by entering the current one, a new one and a confirmation, or
 * switch to the code-based reset screen instead. The reset button checks the three fields in order
 * and stops at the first problem with a toast. It then sends the current and new passwords to the
 * profile update call. The server's retCode decides between closing with a success toast and
 * showing the server's error message.
 */
package com.belrono.mall.module.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrono.mall.R;
import com.belrono.mall.api.api.ApiUser;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.model.UserInfoModel;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ResetPassSetActivity extends BaseActivity {

    @BindView(R.id.txt_password1)
    EditText txtPassword1;
    @BindView(R.id.txt_password2)
    EditText txtPassword2;
    @BindView(R.id.txt_password3)
    EditText txtPassword3;
    @BindView(R.id.txt_reset_password)
    TextView txtResetPassword;
    @BindView(R.id.btn_reset_btn)
    Button btnResetBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass_set);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.txt_reset_password, R.id.btn_reset_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_reset_password:
                // Opens ResetPasswordActivity, the phone-and-code reset screen; this screen stays
                // open underneath it.
                goActivity(null, ResetPasswordActivity.class);
                break;
            case R.id.btn_reset_btn:
                String pass1 = txtPassword1.getText().toString();
                String pass2 = txtPassword2.getText().toString();
                String pass3 = txtPassword3.getText().toString();
                // Checks run in order: current password, new password, confirmation, then
                // equality; only the first failing check is reported.
                if (TextUtils.isEmpty(pass1)) {
                    ToastUtils.show("请输入原密码");
                    return;
                }
                if (TextUtils.isEmpty(pass2)) {
                    ToastUtils.show("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(pass3)) {
                    ToastUtils.show("请输入确认密码");
                    return;
                }
                // The match is exact and case sensitive, so "Abc1" and "abc1" count as different;
                // the confirmation itself is never sent.
                if (!pass2.equals(pass3)) {
                    ToastUtils.show("新密码和确认密码不一致");
                    return;
                }

                HashMap<String, Object> hashMap = new HashMap<>();
                // The server gets the old password under "password" and the new one under
                // "newPassword".
                hashMap.put("password", pass1);
                hashMap.put("newPassword", pass2);
                onUpdateInfo(hashMap);
                break;
        }
    }

    //编辑个人资料
    private void onUpdateInfo(Map<String, Object> map) {
        HttpUtils.getInstance().toSubscribecaibei(ApiUser.getInstance().UpdataInfoUseInfos(map), new SimpleSubscriber<UserInfoModel>() {
            @Override
            protected void _onNext(UserInfoModel model) {
                // A retCode of 0 means success; any other code shows the server's errorMsg and
                // keeps the form filled for another try.
                if (model.getRetCode() == 0) {
                    ToastUtils.show("修改成功");
                    finish();
                } else {
                    ToastUtils.show(model.getErrorMsg());
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }
}
