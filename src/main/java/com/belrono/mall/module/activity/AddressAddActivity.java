/*
 * onCreate finds the form views, fills a filterable area list from MyConfig.getLocalCity and, when
 * an address was passed, prefills the fields and mDistrict from it. Save and delete both go
 * through onSubmit, which closes the screen only on retCode 0 and otherwise shows the server or
 * network message.
 */
package com.belrono.mall.module.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.config.MyConfig;
import com.belrono.mall.model.BaseModel;
import com.belrono.mall.model.CityModel;
import com.belrono.mall.module.adapter.CityAdapter;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.model.AddressModel;
import com.belrono.mall.utils.ToastUtils;

import io.reactivex.Observable;

/**
 * Adds a delivery address, or edits / deletes the one passed under "dataMode" (AddressModel); answers
 * RESULT_OK once the server took the change. The area is picked from the districts of the citys.json asset,
 * whose key is the 6-digit area code (province = first 2 digits, city = first 4).
 */
public class AddressAddActivity extends BaseActivity {

    EditText edtName;
    EditText edtPhone;
    EditText edtDetail;
    TextView txtArea;
    CheckBox cbDefault;

    AddressModel mAddress;
    /**
     * Area code from the list tap or the edited address; if neither happened it stays 0, and
     * onSave then sends 0 as province, city and district.
     */
    int mDistrict;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        edtName = findViewById(R.id.edt_name);
        edtPhone = findViewById(R.id.edt_phone);
        edtDetail = findViewById(R.id.edt_detail);
        txtArea = findViewById(R.id.txt_area);
        cbDefault = findViewById(R.id.cb_default);

        final CityAdapter cityAdapter = new CityAdapter(this);
        cityAdapter.setList(MyConfig.getLocalCity(this));
        cityAdapter.setOnItemClick(new CityAdapter.OnItemClick() {
            @Override
            public void onItemClick(CityModel city) {
                mDistrict = city.key;
                txtArea.setText(city.chinese_name);
            }
        });
        RecyclerView listCity = findViewById(R.id.list_city);
        listCity.setLayoutManager(new LinearLayoutManager(this));
        listCity.setAdapter(cityAdapter);
        ((EditText) findViewById(R.id.edt_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit refilters the list with the whole current text, not only the change.
                cityAdapter.getFilter().filter(s.toString());
            }
        });

        // No extra means add mode: mAddress stays null, and onSave relies on that to choose add
        // over update.
        mAddress = (AddressModel) getIntent().getSerializableExtra("dataMode");
        if (mAddress != null) {
            edtName.setText(mAddress.name);
            edtPhone.setText(mAddress.mobileNo);
            edtDetail.setText(mAddress.detail);
            // The three stored names are joined with no separator into one area label.
            txtArea.setText(mAddress.provinceName + mAddress.cityName + mAddress.districtName);
            cbDefault.setChecked(mAddress.preferred);
            mDistrict = mAddress.district;
        } else {
            // Delete is hidden in add mode because its handler reads mAddress.id.
            findViewById(R.id.btn_delete).setVisibility(View.GONE);
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is turned into a string by concatenation, and the result goes through the
                // same onSubmit as saving.
                onSubmit(Api.getInstance().deleteAddress(mAddress.id + ""));
            }
        });
    }

    private void onSave() {
        String name = edtName.getText().toString();
        String mobile = edtPhone.getText().toString();
        String detail = edtDetail.getText().toString();
        // Integer division drops the lower digits: for district 110105, province is
        // 110105/10000*10000 = 110000 and city is 110105/100*100 = 110100.
        String province = mDistrict / 10000 * 10000 + "";
        String city = mDistrict / 100 * 100 + "";
        // The server gets the default flag as 1 or 0, not as a boolean.
        int preferred = cbDefault.isChecked() ? 1 : 0;
        // Without an edited address this creates one; otherwise the same fields go to update
        // together with its id.
        if (mAddress == null) {
            onSubmit(Api.getInstance().onAddAddress(name, mobile, province, city, mDistrict + "", detail, preferred));
        } else {
            onSubmit(Api.getInstance().updataAddress(mAddress.id, name, mobile, province, city, mDistrict + "",
                    detail, preferred));
        }
    }

    /**
     * Shared by add, update and delete: success returns RESULT_OK and closes, a non-zero retCode
     * keeps the screen open showing errorMsg, and a request error shows its message.
     */
    private void onSubmit(Observable<BaseModel> request) {
        HttpUtils.getInstance().toSubscribecaibei(request, new SimpleSubscriber<BaseModel>() {
            @Override
            protected void _onNext(BaseModel model) {
                if (model.getRetCode() == 0) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(model.errorMsg);
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        });
    }
}
