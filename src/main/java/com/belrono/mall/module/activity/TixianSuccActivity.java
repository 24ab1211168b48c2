/*
 * Shows the result of a withdrawal: the amount, plus the bank name and card number from
 * withdrawInfoModel, taken from the "dataMode" extra that TixianActivity sends. One button opens
 * the withdrawal history and the other closes this screen.
 */
package com.belrono.mall.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrono.mall.R;
import com.belrono.mall.model.MoneyDetailModel;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.utils.UtilHelper;

public class TixianSuccActivity extends BaseActivity {

    @BindView(R.id.rl_tixian_history)
    TextView rlTixianHistory;
    @BindView(R.id.rl_tixiaxn)
    RelativeLayout rlTixiaxn;
    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;
    @BindView(R.id.txt_bank_money)
    TextView txtBankMoney;
    @BindView(R.id.txt_bank_name)
    TextView txtBankName;
    @BindView(R.id.txt_bank_card)
    TextView txtBankCard;

    MoneyDetailModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_succ);
        ButterKnife.bind(this);

        // Without the extra, model is null and the layout's own texts stay unchanged.
        model = (MoneyDetailModel) getIntent().getSerializableExtra("dataMode");

        if (model != null) {
            // A null withdrawInfoModel still lets the amount be shown, just without the bank
            // details.
            if (model.withdrawInfoModel != null) {
                txtBankName.setText(model.withdrawInfoModel.bankName);
                txtBankCard.setText(model.withdrawInfoModel.bankCard);
            }
            // The amount is formatted by UtilHelper.getMoney and prefixed with the yuan sign.
            txtBankMoney.setText("¥" + UtilHelper.getMoney(model.withdrawAmount));
        }
    }

    @OnClick({R.id.rl_tixian_history, R.id.rl_tixiaxn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_tixian_history://提现历史
                // This screen is not finished here, so going back from the history list returns to
                // it.
                goActivity(null, TixianHistoryListActivity.class);
                break;
            case R.id.rl_tixiaxn:
                finish();
                break;
            default:
                break;
        }
    }

}
