/*
 * Lets the user change their nickname. The field is prefilled from the "name" extra with the
 * cursor at the end. The button sends a map holding only the nickname key, showing a progress bar
 * while the request runs. Any reply closes the screen, with a success toast only when retCode is
 * 0.
 */
package com.belrono.mall.module.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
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

public class UpdateInfoActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_info_nickName)
    EditText txtInfoNickName;
    @BindView(R.id.txt_register_btn)
    TextView txtRegisterBtn;
    @BindView(R.id.progress)
    ProgressBar progress;

    String from;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info);
        ButterKnife.bind(this);
        String name = getIntent().getStringExtra("name");
        from = getIntent().getStringExtra("from");

        if (!TextUtils.isEmpty(name)) {
            txtInfoNickName.setText(name);
            // Placing the cursor after the prefilled name lets the user append to it directly.
            txtInfoNickName.setSelection(name.length());
        }

    }

    @OnClick(R.id.txt_register_btn)
    public void onViewClicked() {
        String name = txtInfoNickName.getText().toString();
        // Only empty text is rejected, so a name made of spaces is still sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("用户名不能为空");
            return;
        }
        Map<String, Object> map = new HashMap<>();
            map.put("nickname", name);

        progress.setVisibility(View.VISIBLE);
        HttpUtils.getInstance().toSubscribecaibei(ApiUser.getInstance().UpdataInfoUseInfos(map), new SimpleSubscriber<UserInfoModel>() {
            @Override
            protected void _onNext(UserInfoModel baseResponseModel) {
                progress.setVisibility(View.GONE);
                if (baseResponseModel.getRetCode() == 0 ) {
                    ToastUtils.show("修改成功");
                }
                // finish runs for any reply, so a non-zero code closes the screen without showing
                // the toast.
                finish();
            }

            @Override
            protected void _onError(String message) {

            }
        });

    }

}
