/*
 * Shows one withdrawal record, passed as a serialized MoneyDetailModel under the extra key
 * dataMode. It displays the bank name and card, the amount with a ¥ prefix, the creation and
 * processing times, and a status label. Without that extra, every view keeps its layout content.
 */
package com.belrono.mall.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrono.mall.R;
import com.belrono.mall.model.MoneyDetailModel;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.utils.DateUtils;

public class TianxianDetailActivity extends BaseActivity {

    TextView txtTitle;
    TextView txtMoney;
    TextView txtStatus;
    TextView txtTimeCreate;
    TextView txtTimeDone;
    TextView txtBank;
    TextView txtBankId;
    RelativeLayout rlDoneTime;

    MoneyDetailModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tianxian_detail);
        ButterKnife.bind(this);


        model= (MoneyDetailModel) getIntent().getSerializableExtra("dataMode");
        if (model!=null){
            MoneyDetailModel.WithdrawInfoModelBean bank=model.withdrawInfoModel;
            txtBank.setText(bank.bankName);
            txtBankId.setText(bank.bankCard);

            txtMoney.setText("¥"+model.withdrawAmount);
            txtTimeCreate.setText(DateUtils.cangbeiTime(model.createTime));
            // A dealTime of 0 hides the processing-time row. The time text below is still
            // formatted and set either way.
            rlDoneTime.setVisibility(model.dealTime!=0?View.VISIBLE:View.GONE);
            txtTimeDone.setText(DateUtils.cangbeiTime(model.dealTime));

            // Only the exact state handle gives the first label; any other value, null included,
            // gives the second. Calling equals on the literal needs no null check.
            txtStatus.setText("handle".equals(model.state)?"处理中":"已完成");
        }
    }
}
