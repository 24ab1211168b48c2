/*
 * Shows the chat layout under a translucent status bar and keeps the "userid" extra in a public
 * field, logging it.
 */
package com.belrono.mall.module.activity;

import android.os.Bundle;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.belrono.mall.R;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.utils.LogUtils;

public class ChatActivity extends BaseActivity {

    /**
     * Null when the launching Intent has no "userid" extra.
     */
    public String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the status bar is translucent when the layout is first
        // shown.
        QMUIStatusBarHelper.translucent(this);
        setContentView(R.layout.activity_chat2);
         userid = getIntent().getStringExtra("userid");
        LogUtils.d("userid :" + userid);
    }
}
