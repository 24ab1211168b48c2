/*
 * Sends the text typed into the feedback box to the server. Empty input stops at a toast; a
 * successful post shows the server's message and closes the screen.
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
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.api.model.HttpResult;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.utils.ToastUtils;

//意见反馈
public class AdviceActivity extends BaseActivity {


    @BindView(R.id.txt_advice)
    EditText txtAdvice;
    @BindView(R.id.txt_register_btn)
    Button txtRegisterBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice_activity);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.txt_register_btn)
    public void onViewClicked() {
        String txt = txtAdvice.getText().toString();
        // isEmpty only rejects zero-length text, so input of spaces alone is still sent.
        if (TextUtils.isEmpty(txt)) {
            ToastUtils.show("内容不能为空");
            return;
        }
        // Uses toSubscribe with HttpResult, where the address and bank screens use
        // toSubscribecaibei with BaseModel.
        HttpUtils.getInstance().toSubscribe(Api.getInstance().postFeedback(txt), new SimpleSubscriber<HttpResult<Object>>() {
            @Override
            protected void _onNext(HttpResult<Object> model) {
                // Any answer that reaches _onNext closes the screen, whatever its message says.
                ToastUtils.show(model.getMsg());
                finish();
            }

            @Override
            protected void _onError(String message) {

            }
        });

    }
}
