/*
 * Reads the userid extra, which is null if the intent lacks it, shows its layout, binds views,
 * then makes the status bar translucent and sets its dark mode.
 */
package com.belrono.mall.module.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.belrono.mall.R;
import com.belrono.mall.module.base.BasePictureActivity;

public class PersonHomeActivity extends BasePictureActivity {
    String userid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_home_v2);
        ButterKnife.bind(this);
        userid = getIntent().getStringExtra("userid");
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
    }
}
