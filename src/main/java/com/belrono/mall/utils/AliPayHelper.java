package com.belrono.mall.utils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.belrono.mall.model.PayErrorModel;

import java.util.Map;

/**
 * Runs the Alipay payment with the server-signed order string; only a paid result ("9000") calls back,
 * otherwise the user is told and PayErrorModel is posted.
 */
public class AliPayHelper {

    public void pay(final Activity activity, final String orderInfo, final OnPayCallBack callBack) {
        // payV2 blocks, so it runs on a worker thread. The callback, toast and event run back on
        // the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // "6001" counts as cancelled, and any other non-"9000" status as failure.
                        // Both post PayErrorModel.
                        String status = result.get("resultStatus");
                        if ("9000".equals(status)) {
                            callBack.onCallBack();
                        } else {
                            ToastUtils.show("6001".equals(status) ? "支付已取消" : "支付失败");
                            EventBusUtils.post(new PayErrorModel());
                        }
                    }
                });
            }
        }).start();
    }

    public interface OnPayCallBack {
        void onCallBack();
    }
}
