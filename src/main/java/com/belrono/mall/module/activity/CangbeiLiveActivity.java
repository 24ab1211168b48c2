/*
 * Shows a fixed layout and runs ButterKnife binding on it, and does nothing else.
 */
package com.belrono.mall.module.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.belrono.mall.R;
import com.belrono.mall.module.base.BaseActivity;

public class CangbeiLiveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cangbei_live);
        ButterKnife.bind(this);
    }



}
