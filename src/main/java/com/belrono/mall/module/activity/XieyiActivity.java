/*
 * Shows the activity_xieyi layout and adds no state, requests or click handling beyond what
 * BaseActivity provides.
 */
package com.belrono.mall.module.activity;

import android.os.Bundle;

import com.belrono.mall.R;
import com.belrono.mall.module.base.BaseActivity;

public class XieyiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
    }
}
