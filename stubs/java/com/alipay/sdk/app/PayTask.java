// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (payment host SDK; no Alipay app exists here).
// Always unpaid: payV2 answers resultStatus "6001" (user cancelled), unless a test called succeedNext().
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean succeedNext;

    public PayTask(Activity activity) {
    }

    /** Test hook: the next payV2 call reports success ("9000"). */
    public static synchronized void succeedNext() {
        succeedNext = true;
    }

    /**
     * Returns at once, unlike the SDK, whose call blocks while the Alipay payment runs.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            paid = succeedNext;
            succeedNext = false;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "user cancelled");
        return result;
    }
}
