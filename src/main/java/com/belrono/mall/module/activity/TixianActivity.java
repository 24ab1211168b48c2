/*
 * Runs the withdrawal screen. It loads the user's bank cards and current balance, lets the user
 * pick a card from a bottom dialog, and submits the typed amount against that card. The cards live
 * in the shared list field. requestData refills that list in place, so an open dialog's adapter,
 * built on the same list, only needs notifyDataSetChanged. selectMoneyModel carries the picked
 * card from the dialog to requestMoneyDwa and stays null until a card is picked, which blocks
 * submission. A successful submission passes the server's result to TixianSuccActivity and closes
 * this screen.
 */
package com.belrono.mall.module.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.api.model.UserMode;
import com.belrono.mall.model.MoneyDetailModel;
import com.belrono.mall.model.MoneyListModel;
import com.belrono.mall.model.UserInfoModel;
import com.belrono.mall.module.adapter.BankAdapter;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.model.MoneyDrawModel;
import com.belrono.mall.utils.DialogHelper;
import com.belrono.mall.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TixianActivity extends BaseActivity {

    @BindView(R.id.rl_card)
    RelativeLayout rlCard;
    @BindView(R.id.txt_t1)
    TextView txtT1;
    @BindView(R.id.t2)
    TextView t2;
    @BindView(R.id.txt_money)
    EditText txtMoney;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.txt_money_tixian)
    TextView txtMoneyTixian;
    @BindView(R.id.txt_money_all)
    TextView txtMoneyAll;
    @BindView(R.id.rl_tixiaxn)
    RelativeLayout rlTixiaxn;
    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;
    @BindView(R.id.txt_bank_name)
    TextView txtbankName;
    @BindView(R.id.txt_bank_id)
    TextView txtBankID;
    @BindView(R.id.layout_bank)
    FrameLayout layoutBank;
    /**
     * Balance string from the latest successful user-info reply. It stays null until that reply
     * arrives. The "all" control copies it into the amount field as-is.
     */
    String balance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        // Binding has to follow setContentView because the binder looks views up in the window
        // that setContentView just filled.
        ButterKnife.bind(this);
        // The card list is fetched here, and again only after the add-card screen returns
        // RESULT_OK. The balance is fetched in onResume instead, so it is reloaded each time the
        // screen comes back to the front.
        requestData();
    }

    @OnClick({R.id.rl_card, R.id.rl_tixian_history, R.id.txt_money_all, R.id.rl_tixiaxn, R.id.layout_bank})
    public void onClick(View view) {
        switch (view.getId()) {
            // rl_card and layout_bank both open the picker. rl_card is the placeholder shown
            // before any card is chosen, and layout_bank is the card row that the picker's item
            // click makes visible in its place.
            case R.id.rl_card:
            case R.id.layout_bank:
                onSelectBank();
                break;
            case R.id.rl_tixian_history://提现历史
                goActivity(null, TixianHistoryListActivity.class);
                break;
            case R.id.txt_money_all://选择全部
                txtMoney.setText(balance);
                break;
            case R.id.rl_tixiaxn://提现
                requestMoneyDwa();
                break;
            default:
                break;
        }
    }


    /**
     * The amount is sent as the raw text of the field, and the card id is turned into a string.
     * The only local checks are that the text is non-empty and that a card has been chosen.
     */
    private void requestMoneyDwa() {
        String money = txtMoney.getText().toString();
        if (TextUtils.isEmpty(money)) {
            ToastUtils.show("请输入提现金额");
            return;
        }
        if (selectMoneyModel == null) {
            ToastUtils.show("请添加提现银行卡");
            return;
        }
        // Disabling the submit row while the request is in flight stops repeated taps from sending
        // a second withdrawal. Every failure path turns it back on, while success finishes the
        // activity instead.
        rlTixiaxn.setEnabled(false);
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().onWalletDraw(money, selectMoneyModel.id + ""), new SimpleSubscriber<MoneyDrawModel>() {
            @Override
            protected void _onNext(MoneyDrawModel baseResponseModel) {
                // A retCode of 0 means the withdrawal was accepted. Any other code keeps the user
                // here and shows the server's errorMsg.
                if (baseResponseModel.getRetCode() == 0) {
                    MoneyDetailModel dataMode = baseResponseModel.data;
                    Bundle bundle = new Bundle();
                    // The key "dataMode" must match the one TixianSuccActivity reads with
                    // getSerializableExtra.
                    bundle.putSerializable("dataMode", (dataMode));
                    goActivity(bundle, TixianSuccActivity.class);
                    finish();
                } else {
                    rlTixiaxn.setEnabled(true);
                    ToastUtils.show(baseResponseModel.errorMsg);
                }
            }

            @Override
            protected void _onError(String message) {
                rlTixiaxn.setEnabled(true);
                ToastUtils.show(message);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestUserData();
    }

    /**
     * Each call to onSelectBank replaces this with a new adapter. requestData uses the latest one
     * to refresh a dialog that is already open.
     */
    BankAdapter homeAdapter;
    /**
     * Shared card list. Adapters built in onSelectBank hold this same object, which is why
     * requestData clears and refills it rather than assigning a new list.
     */
    List<MoneyDetailModel> list = new ArrayList<>();
    RecyclerView listbank;
    /**
     * Card chosen in the picker. It is null until the first pick and is handed to each new adapter
     * so the adapter knows the current choice.
     */
    MoneyDetailModel selectMoneyModel;

    /**
     * Builds a fresh dialog and adapter on every call. Picking a row dismisses the dialog, stores
     * the card, swaps the placeholder for the card row, and shows the card's bank name and number.
     */
    public void onSelectBank() {

        View view = LayoutInflater.from(this).inflate(R.layout.pop_bank_list, null);
        final Dialog shareDialog = DialogHelper.getCommonDialog(this, view, Gravity.BOTTOM, R.style.popupTranAnimation);
        listbank = view.findViewById(R.id.listbank);

        listbank.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //创建适配器
        homeAdapter = new BankAdapter(R.layout.item_bank, list);
        homeAdapter.setSelectMoneyModel(selectMoneyModel);
        //给RecyclerView设置适配器
        listbank.setAdapter(homeAdapter);
        //设置item的点击事件
        homeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                shareDialog.dismiss();
                // position indexes list directly. That is valid because the adapter displays this
                // very list object.
                selectMoneyModel = list.get(position);
                rlCard.setVisibility(View.GONE);
                layoutBank.setVisibility(View.VISIBLE);
                txtbankName.setText(selectMoneyModel.bankName);
                txtBankID.setText(selectMoneyModel.bankCard);
                homeAdapter.setSelectMoneyModel(selectMoneyModel);
            }
        });
        view.findViewById(R.id.txt_bank_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TixianActivity.this, BankAddActivity.class);
                // onActivityResult does not check request code 0. Any RESULT_OK reply reloads the
                // cards, and the open dialog updates through homeAdapter.
                startActivityForResult(intent, 0);
            }
        });
        shareDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the add-card screen leaves the card list unchanged.
        if (resultCode == RESULT_OK) {
            requestData();
        }
    }

    /**
     * 获取银行卡列表
     */
    public void requestData() {
        // Errors are ignored, so a failed load keeps whatever cards were already listed.
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getBankList(0), new SimpleSubscriber<MoneyListModel>() {
            @Override
            protected void _onNext(MoneyListModel model) {
                getLoadDialogAndDismiss();
                // A null reply or null data leaves the old list untouched, rather than clearing
                // it.
                if (model != null&&model.data!=null) {
                    list.clear();
                    list.addAll(model.data);
                    if (homeAdapter != null) {
                        homeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void _onError(String message) {


            }
        });
    }


    /**
     * Only retCode 0 updates the balance. Failures leave the previous balance and text in place.
     */
    private void requestUserData() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getUseInfoZw(), new SimpleSubscriber<UserInfoModel>() {
            @Override
            protected void _onNext(UserInfoModel model) {
                if (model.getRetCode() == 0) {
                    UserMode userMode = model.data;
                    balance = userMode.balance;
                    // new BigDecimal needs a plain decimal string and throws on null or
                    // non-numeric text.
                    BigDecimal bigDecimal = new BigDecimal(balance);
                    bigDecimal.stripTrailingZeros();
                    txtMoneyTixian.setText("可提现全额" + bigDecimal);
                }
            }

            @Override
            protected void _onError(String message) {
            }

        });

    }

}
