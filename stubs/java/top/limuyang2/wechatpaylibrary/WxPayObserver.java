// Stand-in for FastPay's top.limuyang2.wechatpaylibrary.WxPayObserver (payment host SDK): hears one payment's outcome.
package top.limuyang2.wechatpaylibrary;

import top.limuyang2.basepaylibrary.PayResource;

public interface WxPayObserver {
    void onChanged(PayResource payResource);

    void onSuccess();

    void onFailed(String errorMessage);

    void onCancel();

    void onComplete();
}
