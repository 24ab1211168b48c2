// Stand-in for FastPay's top.limuyang2.wechatpaylibrary.FastWxPay (payment host SDK) over the WeChat SDK's PayReq.
// WeChat cannot be installed here, so a payment always fails ("WeChat not installed"), reported on the main
// thread through onChanged, onFailed and onComplete. Only a test's call to succeedNext() makes the next one succeed.
package top.limuyang2.wechatpaylibrary;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelpay.PayReq;

import top.limuyang2.basepaylibrary.PayResource;

public class FastWxPay {
    private static boolean succeedNext;

    public FastWxPay(String appId, Activity activity) {
    }

    /** Test hook: the next pay() succeeds. */
    public static synchronized void succeedNext() {
        succeedNext = true;
    }

    public void pay(PayReq req, WxPayObserver observer) {
        final PayResource result;
        synchronized (FastWxPay.class) {
            result = succeedNext ? new PayResource(PayResource.Status.SUCCESS, "")
                    : new PayResource(PayResource.Status.FAILED, "WeChat not installed");
            succeedNext = false;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            observer.onChanged(result);
            if (result.status == PayResource.Status.SUCCESS) {
                observer.onSuccess();
            } else {
                observer.onFailed(result.message);
            }
            observer.onComplete();
        });
    }
}
