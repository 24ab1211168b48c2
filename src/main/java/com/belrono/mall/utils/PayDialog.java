/*
 * Inflates the pay layout into a bottom dialog with a window animation and shows it from the
 * constructor, so setOnPayCallBack is called while it is already visible. Any of the three
 * clickable views closes the dialog first, and only the two pay rows reach the callback.
 */
package com.belrono.mall.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.belrono.mall.R;

/**
 * Bottom dialog to choose how to pay; shows itself. payStatus gets 2 for Alipay, 1 for WeChat.
 */
public class PayDialog implements View.OnClickListener {
    private final Dialog dialog;
    private OnPayCallBack onPayCallBack;

    public PayDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_zhifu_vip, null);
        view.findViewById(R.id.rl_vip).setOnClickListener(this);
        view.findViewById(R.id.rl_vip_wx).setOnClickListener(this);
        view.findViewById(R.id.view_close).setOnClickListener(this);
        dialog = DialogHelper.getCommonDialog(activity, view, Gravity.BOTTOM, R.style.popupTranAnimation);
        dialog.show();
    }

    public void setOnPayCallBack(OnPayCallBack onPayCallBack) {
        this.onPayCallBack = onPayCallBack;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The close view gives no callback, and a click before setOnPayCallBack is dropped.
        if (v.getId() != R.id.view_close && onPayCallBack != null) {
            // rl_vip maps to 2. Only three views use this listener and close is filtered out
            // above, so the other pay row, rl_vip_wx, maps to 1.
            onPayCallBack.payStatus(v.getId() == R.id.rl_vip ? 2 : 1);
        }
    }

    public interface OnPayCallBack {
        void payStatus(int type);
    }
}
