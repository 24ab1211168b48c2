/*
 * Connects the verification core to the operator SDK for one-key login, through a single shared
 * instance. It first sets up the SDK with client credentials, then fetches a preliminary access
 * code, then opens the SDK's authorization page to get a login token. getAccessToken reuses an
 * access code already held in TokenCache; if there is none, it calls preGetAccessToken first.
 * Either way it ends in doGetAccessToken, which clears that cache and opens the page. Results go
 * back through InternalCallback. The UiHandler from each SDK page callback is kept in a field so
 * dismissAuthPage can close the page later; without one, it falls back to the proxy activity's
 * static instance.
 */
package com.mob.secverify.login.impl;

import android.view.View;

import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.core.SecVerifyCore;
import com.mob.secverify.core.TokenCache;
import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.datatype.AccessCodeCucc;
import com.mob.secverify.datatype.LoginCuccToken;
import com.mob.secverify.datatype.LoginToken;
import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.log.VerifyLog;
import com.mob.secverify.login.BaseLoginImpl;
import com.mob.secverify.login.UiConfigManager;
import com.mob.secverify.login.impl.cucc.CuccOAuthProxyActivity;
import com.mob.secverify.util.ParamsFormatter;
import com.sdk.base.api.CallBack;
import com.sdk.base.api.OnCustomViewListener;
import com.sdk.base.api.UiOauthListener;
import com.sdk.base.framework.bean.OauthResultMode;
import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.handler.UiHandler;
import com.sdk.mobile.manager.login.UiConfig;
import com.sdk.mobile.manager.login.cucc.UiOauthManager;

import java.util.HashMap;

public class CuccOneKeyImpl extends BaseLoginImpl {
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static CuccOneKeyImpl instance;
    /**
     * Whole seconds derived by setTimeout; preGetAccessToken copies it into loginTimeout only when
     * it is between 1 and 10.
     */
    private int timeoutSeconds;
    /**
     * Seconds passed to the SDK's login call; defaults to 10 and keeps the last accepted
     * timeoutSeconds value.
     */
    public int loginTimeout = 10;
    /**
     * Handler from the most recent page callback; dismissAuthPage uses it and then clears it.
     */
    private UiHandler uiHandler;
    /**
     * Checked after a successful token and after non-cancel token failures; a user cancel closes
     * the page regardless.
     */
    private boolean finishOnSuccess = true;
    /**
     * Decides whether the other-login click also closes the page.
     */
    private boolean finishOnOtherLogin = true;

    private CuccOneKeyImpl() {
        VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "CuccOneKeyImpl", "CuccOneKeyImpl", "Initialize CuccOneKeyImpl.");
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each building an instance.
     */
    public static CuccOneKeyImpl getInstance() {
        if (instance == null) {
            synchronized (CuccOneKeyImpl.class) {
                if (instance == null) {
                    instance = new CuccOneKeyImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Turns off the SDK's cache, then initializes it with the clientId and clientSecret strings
     * read from param; returns the shared instance so calls can be chained.
     */
    public CuccOneKeyImpl initOperatorSdk(HashMap param) {
        VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "CuccOneKeyImpl", "initOperatorSDK",
                "Initialize operator sdk. params: " + (param == null ? null : ParamsFormatter.format(param)));
        SDKManager.setUseCache(false);
        SDKManager.init(context, (String) param.get("clientId"), (String) param.get("clientSecret"));
        return instance;
    }

    @Override
    public void preGetAccessToken(final InternalCallback<AccessCode> callback) {
        // Example: setTimeout(5000) gives 5, which is used; setTimeout(30000) gives 30, which is
        // ignored, so the previous loginTimeout (10 by default) stays.
        if (timeoutSeconds > 0 && timeoutSeconds <= 10) {
            loginTimeout = timeoutSeconds;
        }
        UiOauthManager.getInstance(context).login(loginTimeout, new CallBack() {
            @Override
            public void onSuccess(int statusCode, String resultCode, int authTypes, Object data, String authPageOut) {
                VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "CuccOneKeyImpl", "preGetAccessToken",
                        "Obtain access code onSuccess. \ncode: " + statusCode + "\nmsg: " + resultCode
                                + "\nstatus: " + authTypes + "\nresponse: " + data + "\nseq; " + authPageOut);
                // onSuccess can still carry a failing result, so AccessCodeCucc.isSuccess decides
                // which callback branch runs.
                AccessCode loginResult = new AccessCodeCucc(statusCode, resultCode, authTypes, data, authPageOut);
                if (loginResult.isSuccess()) {
                    callback.onSuccess(loginResult);
                } else {
                    callback.onFailure(new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_CODE_ERR,
                            new Throwable(loginResult.getResp())));
                }
            }

            @Override
            public void onFailed(int statusCode, int errorCode, String msg) {
                // Every SDK failure maps to the same access-code error, with the response text
                // wrapped as the cause.
                AccessCode loginResult = new AccessCodeCucc(statusCode, errorCode, msg);
                callback.onFailure(new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_CODE_ERR,
                        new Throwable(loginResult.getResp())));
            }
        });
    }

    @Override
    public void getAccessToken(final InternalCallback<LoginToken> callback) {
        VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "CuccOneKeyImpl", "getAccessToken", "Start getting operator token");
        // 优先使用缓存的token
        if (TokenCache.getInstance().getAccessCode() != null) {
            VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "CuccOneKeyImpl", "getAccessToken",
                    "Use cached access token.");
            doGetAccessToken(callback);
        } else {
            VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "CuccOneKeyImpl", "getAccessToken",
                    "No cache, invoke preGetAccessToken firstly.");
            // The fetched code is not used here; success only means the page can be opened.
            preGetAccessToken(new InternalCallback<AccessCode>() {
                public void onSuccess(AccessCode accessCode) {
                    doGetAccessToken(callback);
                }

                public void onFailure(VerifyException e) {
                    callback.onFailure(e);
                }
            });
        }
    }

    /**
     * With a stored handler, the page is dismissed and finished, and the handler is dropped so a
     * second call takes the fallback branch. Without one, it finishes the live proxy activity, if
     * any. The core is notified in both paths. NoClassDefFoundError is swallowed, so a missing SDK
     * class ends the call quietly.
     */
    public void dismissAuthPage() {
        try {
            if (uiHandler != null) {
                uiHandler.disMiss();
                uiHandler.finish();
                uiHandler = null;
            } else {
                CuccOAuthProxyActivity activity = CuccOAuthProxyActivity.getInstance();
                if (activity != null) {
                    activity.finish();
                }
            }
            SecVerifyCore.getInstance().onAuthPageDismissed();
        } catch (NoClassDefFoundError ignored) {
        }
    }

    public void setFinishOnSuccess(boolean finishOnSuccess) {
        this.finishOnSuccess = finishOnSuccess;
    }

    public void setFinishOnOtherLogin(boolean finishOnOtherLogin) {
        this.finishOnOtherLogin = finishOnOtherLogin;
    }

    /**
     * Rebuilds the layout of the live proxy activity, if there is one; a missing SDK class is
     * ignored as in dismissAuthPage.
     */
    public void refreshAuthPage() {
        try {
            CuccOAuthProxyActivity activity = CuccOAuthProxyActivity.getInstance();
            if (activity != null) {
                activity.recreateLayout();
            }
        } catch (NoClassDefFoundError ignored) {
        }
    }

    public void setTimeout(int timeoutMillis) {
        // Integer division truncates: 1500 ms becomes 1 s, and 999 ms becomes 0, which
        // preGetAccessToken ignores.
        timeoutSeconds = timeoutMillis / 1000;
    }

    public void setDebug(boolean enable) {
        try {
            SDKManager.setDebug(enable);
        } catch (NoClassDefFoundError ignored) {
        }
    }

    //---------------private methods--------------------------
    private void doGetAccessToken(final InternalCallback<LoginToken> internalCallback) {
        // Consumes the cached code so a later getAccessToken call fetches a fresh one.
        TokenCache.getInstance().setAccessCode((AccessCode) null);
        UiConfig portraitUIConf = UiConfigManager.getInstance().getCuccUiConfig(TokenCache.getInstance().getUiSettings());
        // Without a UI config, no page is opened and the caller gets an illegal-params failure.
        if (portraitUIConf == null) {
            internalCallback.onFailure(new VerifyException(VerifyErr.C_ILLEGAL_PARAMS));
            return;
        }
        // The page timeout is a fixed 10 here, independent of loginTimeout.
        UiOauthManager.getInstance(context).openActivity(portraitUIConf, 10, new UiOauthListener() {
            @Override
            public void onSuccess(OauthResultMode oauthResultMode, UiHandler uiHandler) {
                VerifyLog.getInstance()
                        .d("[SecVerify][%s][%s] ==>%s", "CuccOneKeyImpl", "doGetAccessToken",
                                "CUCC ui callback. oauthResultMode: " + oauthResultMode);

                // Kept before any branch runs so that dismissAuthPage, called below or later by
                // the host, can close this page.
                CuccOneKeyImpl.this.uiHandler = uiHandler;
                if (oauthResultMode != null) {
                    LoginToken loginResult = new LoginCuccToken(oauthResultMode);
                    if (loginResult.isSuccess()) {
                        // The callback runs before the page is closed.
                        internalCallback.onSuccess(loginResult);
                        if (finishOnSuccess) {
                            dismissAuthPage();
                        }
                    } else if (loginResult.getResultCode() == 101007) {
                        // 101007: the user cancelled the authorization
                        internalCallback.onFailure(new VerifyException(6119998, "User cancel grant"));
                        // A cancel closes the page unconditionally, unlike the other result
                        // branches, which follow finishOnSuccess.
                        dismissAuthPage();
                    } else {
                        internalCallback.onFailure(new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR,
                                new Throwable(loginResult.getResp())));
                        if (finishOnSuccess) {
                            dismissAuthPage();
                        }
                    }
                } else {
                    // A null result reports failure but leaves the page open.
                    internalCallback.onFailure(new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR,
                            new Throwable("oauthResultMode is null, please call operator for help")));
                }
            }

            @Override
            public void onFailed(OauthResultMode oauthResultMode, UiHandler uiHandler) {
                // SDK failures report an error without closing the page; the stored handler lets
                // the host close it later.
                CuccOneKeyImpl.this.uiHandler = uiHandler;
                LoginToken loginResult = new LoginCuccToken(oauthResultMode);
                internalCallback.onFailure(new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR,
                        new Throwable(loginResult.getResp())));
            }
        });

        // Registered on each doGetAccessToken call, replacing any earlier listener. The click
        // reports failure code 6119999, optionally closes the page, then unregisters itself so
        // later clicks no longer reach this callback.
        UiOauthManager.getInstance(context).setOtherLoginListener(new OnCustomViewListener() {
            @Override
            public void onClick(View view, UiHandler uiHandler) {
                CuccOneKeyImpl.this.uiHandler = uiHandler;
                if (internalCallback != null) {
                    internalCallback.onFailure(new VerifyException(6119999, "User request other login"));
                }
                if (finishOnOtherLogin) {
                    dismissAuthPage();
                }
                UiOauthManager.getInstance(context).setOtherLoginListener(null);

            }
        });
    }
}
