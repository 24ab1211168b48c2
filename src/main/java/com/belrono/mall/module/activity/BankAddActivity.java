/*
 * Collects a card holder name, card number and bank, then asks the server to add the card. The
 * bank choices come from the bank.json asset, read by getJson in onCreate and split into a bean
 * list and a parallel list of display names for the picker. The picker writes the chosen name into
 * txtBankType, and requestData reads it back from there; a retCode of 0 returns RESULT_OK, which
 * the bank list screen takes as its cue to reload.
 */
package com.belrono.mall.module.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.model.BaseModel;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.model.BankBean;
import com.belrono.mall.utils.LogUtils;
import com.belrono.mall.utils.ToastUtils;
import com.belrono.mall.widget.DropdownPickerDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BankAddActivity extends BaseActivity {


    @BindView(R.id.txt_bank_name)
    EditText txtBankName;
    @BindView(R.id.txt_bank_id)
    EditText txtBankId;
    @BindView(R.id.txt_bank_type)
    TextView txtBankType;

    /**
     * Filled in step with bankName, so the same index refers to the same bank in both lists.
     */
    List<BankBean> listBank;
    List<String> bankName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_add);
        ButterKnife.bind(this);

        String json = getJson("bank.json", this);
        listBank = new ArrayList<>();
        bankName = new ArrayList<>();
        // If the text does not parse, the catch leaves both lists empty and the picker opens with
        // no choices.
        try {
            // 初始化一个JSONObject对象
            JSONObject jsonObject = new JSONObject(json);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = jsonObject.getString(key);
                BankBean bankBean = new BankBean();
                bankBean.key = key;
                bankBean.name = value;
                listBank.add(bankBean);
                bankName.add(value);
                LogUtils.d("KEY:" + key + " \u00a0--> \u00a0Value:" + value + "\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a text asset line by line and joins the lines with no separator; a read error is
     * printed and whatever was read so far, possibly nothing, is returned.
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    @OnClick({R.id.rl_bank_type, R.id.btn_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_complete:
                requestData();
                break;
            case R.id.rl_bank_type:
                DropdownPickerDialog dialog = new DropdownPickerDialog(this);
                dialog.setData(bankName);
                dialog.setVal(1);
                dialog.show();
                // The chosen label, not its key, is what lands in the field and is later sent as
                // the bank name.
                dialog.setListener(new DropdownPickerDialog.OnListener() {
                    @Override
                    public void onCallBack(int value, String label) {
                        txtBankType.setText(label);
                    }
                });
                break;
        }
    }

    public void requestData() {

        // Checks run in screen order (name, card number, bank), and the first empty one stops with
        // its own toast.
        String cardName = txtBankName.getText().toString();
        if (TextUtils.isEmpty(cardName)) {
            ToastUtils.show("姓名不能为空");
            return;
        }
        String cardId = txtBankId.getText().toString();
        if (TextUtils.isEmpty(cardId)) {
            ToastUtils.show("银行卡号不能为空");
            return;
        }
        // This local String hides the bankName list field within this method.
        String bankName = txtBankType.getText().toString();
        if (TextUtils.isEmpty(bankName)) {
            ToastUtils.show("请选择银行");
            return;
        }
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getaddBank(bankName, cardId, cardName), new SimpleSubscriber<BaseModel>() {
            @Override
            protected void _onNext(BaseModel model) {
                // Any other code keeps the screen open and shows the server's error message.
                if (model.retCode == 0) {
                    setResult(Activity.RESULT_OK);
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
