/*
 * Shows the activity_caigou_detail layout and does nothing more: no data is loaded and no
 * listeners are set.
 */
package com.belrono.mall.luobo.activity

import android.os.Bundle

import com.belrono.mall.R
import com.belrono.mall.module.base.BaseActivity

class CaigouDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_caigou_detail)

    }
}
