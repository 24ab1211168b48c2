/*
 * Lets the user consign an order. onCreate reads the order identifier from the dataMode extra and
 * fetches its detail, and the consign buttons open a dialog whose seek bar sets the days and whose
 * OK button sends them with the entered price. signStr and recommendDays are shared between the
 * dialog and onRequestJimai. A successful consign opens ProductPaimaiActivity with the same
 * identifier as orderSn and closes this screen.
 */
package com.belrono.mall.module.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.model.BaseModel;
import com.belrono.mall.model.OrderDetailModel;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.utils.DialogHelper;
import com.belrono.mall.utils.ToastUtils;

public class ProductJimaiOpActivity extends BaseActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_jimai)
    TextView btnJimai;
    @BindView(R.id.btn_shouhuo)
    TextView btnShouhuo;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;

    /**
     * Order identifier from the dataMode extra; it is sent to both getOrderPaimaiDetail and
     * onJimaiOrder and forwarded as orderSn.
     */
    String signStr;
    /**
     * Set only when the detail request returns retCode 0; it stays null after an error or any
     * other code.
     */
    OrderDetailModel.OrderDetailBean dataDetail;
    /**
     * Days sent with the consign request; it stays 0 unless the seek bar is moved.
     */
    int recommendDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_jimai_op);
        ButterKnife.bind(this);
        signStr = getIntent().getStringExtra("dataMode");
        onRequestDetail();
    }

    public void onRequestDetail() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getOrderPaimaiDetail(signStr), new SimpleSubscriber<OrderDetailModel>() {
            // Errors are ignored here, so a failed detail request leaves dataDetail null without
            // telling the user.
            @Override
            protected void _onError(String msg) {

            }

            @Override
            protected void _onNext(OrderDetailModel model) {
                if (model.getRetCode() == 0) {
                    dataDetail = model.data;
                }
            }
        });
    }

    /**
     * Builds a fresh dialog on every call; orderType, either consign or consignDelivery, is
     * carried through to onRequestJimai as consignType.
     */
    void onJimma(final String orderType) {
        View pop_view = LayoutInflater.from(this).inflate(R.layout.pop_layout_jimai, null);
        final TextView txtPrice = pop_view.findViewById(R.id.txt_price);
        final TextView txtNumMoney = pop_view.findViewById(R.id.txt_num_money);
        final TextView txtDays = pop_view.findViewById(R.id.txt_days);
        final TextView btnOk = pop_view.findViewById(R.id.btn_ok);
        SeekBar seekBarPrice = pop_view.findViewById(R.id.seekbar_price);
        // The seek bar picks 0 to 365 days; the chosen days are kept in recommendDays and shown in
        // txt_days.
        seekBarPrice.setMax(365);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price is the text in txt_num_money as shown; only an empty value is
                // rejected, and nothing parses it.
                String price = txtNumMoney.getText().toString();
                if (TextUtils.isEmpty(price)) {
                    ToastUtils.show("请设置保留价");
                    return;
                }
                onRequestJimai(orderType, price);
            }
        });
        seekBarPrice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                recommendDays = progress;
                txtDays.setText("寄卖天数：" + progress + "天");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        final Dialog dialog = DialogHelper.getCommonDialog(this, pop_view, Gravity.CENTER, 0);
        dialog.show();
    }

    /**
     * consignType comes from the tapped button, and the fixed consignForSale string is sent
     * alongside it.
     */
    private void onRequestJimai(String consignType, String price) {
        // recommendDays is sent as the days chosen on the seek bar.
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().onJimaiOrder(signStr, consignType, "consignForSale", recommendDays, price)
                , new SimpleSubscriber<BaseModel>() {
                    @Override
                    protected void _onError(String msg) {
                        // A network or server error only shows a message and leaves the dialog
                        // open for another try.
                        ToastUtils.show(msg);
                    }

                    @Override
                    protected void _onNext(BaseModel data) {
                        // Only when retCode is 0 does the screen open ProductPaimaiActivity with
                        // orderSn and close itself; any other result shows the server's message and
                        // leaves the dialog open.
                        if (data.retCode == 0) {
                            Intent commiteintent = new Intent(ProductJimaiOpActivity.this, ProductPaimaiActivity.class);
                            commiteintent.putExtra("orderSn", signStr);
                            startActivity(commiteintent);
                            finish();
                        } else {
                            ToastUtils.show(data.errorMsg);
                        }
                    }
                });
    }

    @OnClick({R.id.btn_jimai, R.id.btn_shouhuo, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_jimai:
                //寄售
                onJimma("consign");
                break;
            case R.id.btn_shouhuo:
                // Goes through the same dialog as btn_jimai, differing only in the consignDelivery
                // type sent.
                onJimma("consignDelivery");
                break;
            case R.id.btn_cancel:
                // Cancel opens the order list with no extras and closes this screen.
                goActivity(null, OrderListActivity.class);
                finish();
                break;
        }
    }
}
