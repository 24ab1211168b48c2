// Stand-in for the China Unicom one-key login SDK's com.sdk.base.api.CallBack (one-key login host SDK): pre-login answer.
package com.sdk.base.api;

public interface CallBack {
    void onSuccess(int code, String msg, int status, Object response, String seq);

    void onFailed(int code, int status, String msg);
}
