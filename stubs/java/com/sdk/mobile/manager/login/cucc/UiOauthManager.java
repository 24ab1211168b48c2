// Stand-in for the China Unicom one-key login SDK's com.sdk.mobile.manager.login.cucc.UiOauthManager (one-key login host SDK).
// No operator network exists here: every pre-login and login is refused, answered on the main thread.
package com.sdk.mobile.manager.login.cucc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sdk.base.api.CallBack;
import com.sdk.base.api.OnCustomViewListener;
import com.sdk.base.api.UiOauthListener;
import com.sdk.base.framework.bean.OauthResultMode;
import com.sdk.mobile.manager.login.UiConfig;

public class UiOauthManager {
    static final int REFUSED = 1;
    static final String REFUSED_MSG = "operator one-key login is unavailable";
    private static final UiOauthManager INSTANCE = new UiOauthManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    UiOauthListener listener;
    OnCustomViewListener otherLoginListener;

    public static UiOauthManager getInstance(Context context) {
        return INSTANCE;
    }

    public void login(int timeoutSeconds, CallBack callBack) {
        main.post(() -> callBack.onFailed(REFUSED, REFUSED, REFUSED_MSG));
    }

    public void openActivity(UiConfig config, int timeoutSeconds, UiOauthListener listener) {
        this.listener = listener;
        main.post(() -> listener.onFailed(new OauthResultMode(REFUSED, REFUSED_MSG), null));
    }

    public void setOtherLoginListener(OnCustomViewListener listener) {
        otherLoginListener = listener;
    }
}
